/*
 * Prepares inserts of NotificationEntity rows into notificationquotes. It keeps the database it
 * was built on, plus an EntityInsertionAdapter whose statement binds the entity's sixteen fields
 * in column order.
 */
package app.quotes.ui.notification.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.quotes.core.data.db.NotificationDaoInterface;

/**
 * The notification DAO, written in the style of a Room-generated one. NotificationDatabase_Impl
 * creates it; the service and the list screen use its database and insertion adapter.
 */
public final class NotificationDao implements NotificationDaoInterface {
  public final RoomDatabase database;
  public final EntityInsertionAdapter<NotificationEntity> insertionAdapter;

  public NotificationDao(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL in place of an id of 0, so the database supplies the key. OR
        // ABORT makes an insert whose id clashes with a stored row fail with a constraint error.
        return "INSERT OR ABORT INTO `notificationquotes` (`id`,`type`,`title`,`body`,`image`,`catid`,`url`,`imageid`,`imagename`,`promotionurl`,`promotionimage`,`authorid`,`authorname`,`storycatid`,`storycatname`,`storytitle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        stmt.bindLong(1, value.id);
        // The order must match the column list after id: index 0 binds placeholder 2, so
        // storyTitle at index 14 binds placeholder 16.
        final String[] _texts = {value.type, value.title, value.body, value.image, value.catId, value.url,
            value.imageId, value.imageName, value.promotionUrl, value.promotionImage, value.authorId,
            value.authorName, value.storyCatId, value.storyCatName, value.storyTitle};
        for (int _i = 0; _i < _texts.length; _i++) {
          // Null fields are bound as SQL NULL instead of passing null to bindString.
          if (_texts[_i] == null) {
            stmt.bindNull(_i + 2);
          } else {
            stmt.bindString(_i + 2, _texts[_i]);
          }
        }
      }
    };
  }
}
