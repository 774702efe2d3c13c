package app.quotes.ui.notification.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.quotes.core.data.db.NotificationDaoInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification DAO, written in the style of a Room-generated one. NotificationDatabase_Impl
 * creates it; the service and the list screen also use its database and insertion adapter
 * directly.
 */
public final class NotificationDao implements NotificationDaoInterface {
  public final RoomDatabase database;
  public final EntityInsertionAdapter<NotificationEntity> insertionAdapter;

  public NotificationDao(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `notificationquotes` (`id`,`type`,`title`,`body`,`image`,`catid`,`url`,`imageid`,`imagename`,`promotionurl`,`promotionimage`,`authorid`,`authorname`,`storycatid`,`storycatname`,`storytitle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        stmt.bindLong(1, value.id);
        final String[] _texts = {value.type, value.title, value.body, value.image, value.catId, value.url,
            value.imageId, value.imageName, value.promotionUrl, value.promotionImage, value.authorId,
            value.authorName, value.storyCatId, value.storyCatName, value.storyTitle};
        for (int _i = 0; _i < _texts.length; _i++) {
          if (_texts[_i] == null) {
            stmt.bindNull(_i + 2);
          } else {
            stmt.bindString(_i + 2, _texts[_i]);
          }
        }
      }
    };
  }

  @Override
  public void insert(NotificationEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<NotificationEntity> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from notificationquotes order by id desc", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = database.query(_statement);
    try {
      final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificationEntity _item = new NotificationEntity();
        _item.id = _cursor.getInt(_cursor.getColumnIndexOrThrow("id"));
        _item.type = text(_cursor, "type");
        _item.title = text(_cursor, "title");
        _item.body = text(_cursor, "body");
        _item.image = text(_cursor, "image");
        _item.catId = text(_cursor, "catid");
        _item.url = text(_cursor, "url");
        _item.imageId = text(_cursor, "imageid");
        _item.imageName = text(_cursor, "imagename");
        _item.promotionUrl = text(_cursor, "promotionurl");
        _item.promotionImage = text(_cursor, "promotionimage");
        _item.authorId = text(_cursor, "authorid");
        _item.authorName = text(_cursor, "authorname");
        _item.storyCatId = text(_cursor, "storycatid");
        _item.storyCatName = text(_cursor, "storycatname");
        _item.storyTitle = text(_cursor, "storytitle");
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static String text(Cursor cursor, String column) {
    return cursor.getString(cursor.getColumnIndexOrThrow(column));
  }
}
