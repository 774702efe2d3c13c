package app.quotes.core.data.db;

/**
 * The notification DAO that NotificationDatabase hands out; its users work through the
 * implementation's database and insertion adapter.
 */
public interface NotificationDaoInterface {
}
