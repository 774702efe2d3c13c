package app.quotes.core.data.db;

import app.quotes.ui.notification.db.NotificationEntity;

import java.util.List;

/**
 * Operations on the "notificationquotes" table.
 */
public interface NotificationDaoInterface {
    void insert(NotificationEntity entity);

    /** All stored messages, newest first. */
    List<NotificationEntity> getAll();
}
