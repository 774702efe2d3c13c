/*
 * Keeps favourites in the favoritelist table of a RoomDatabase. Inserts and deletes go through two
 * statement adapters built once in the constructor, and each runs inside its own transaction.
 * isFavorite and getAll run plain queries and map cursor columns by hand. Every method first calls
 * assertNotSuspendingTransaction, and each query closes its cursor and releases its pooled
 * statement in a finally block.
 */
package app.quotes.list2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of FavoriteDao on the favoritelist table of FavoriteDatabase_Impl.
 */
public final class FavoriteDao2 implements FavoriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteQuote> __insertionAdapterOfFavoriteQuote;

  private final EntityDeletionOrUpdateAdapter<FavoriteQuote> __deletionAdapterOfFavoriteQuote;

  public FavoriteDao2(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteQuote = new EntityInsertionAdapter<FavoriteQuote>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL rather than 0. OR REPLACE makes adding an id that
        // is already saved overwrite that row instead of failing, so adding id 42 twice leaves one
        // row.
        return "INSERT OR REPLACE INTO `favoritelist` (`id`,`image`,`prname`,`cname`,`type`,`bgcolor`,`text`,`author`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteQuote value) {
        // Indexes 1 to 8 follow the column list of the query above, so the two must change
        // together.
        stmt.bindLong(1, value.id);
        // A null field is bound as SQL NULL, and getAll reads it back as null.
        if (value.image == null) stmt.bindNull(2); else stmt.bindString(2, value.image);
        if (value.name == null) stmt.bindNull(3); else stmt.bindString(3, value.name);
        if (value.categoryName == null) stmt.bindNull(4); else stmt.bindString(4, value.categoryName);
        if (value.type == null) stmt.bindNull(5); else stmt.bindString(5, value.type);
        if (value.bgColor == null) stmt.bindNull(6); else stmt.bindString(6, value.bgColor);
        if (value.text == null) stmt.bindNull(7); else stmt.bindString(7, value.text);
        if (value.author == null) stmt.bindNull(8); else stmt.bindString(8, value.author);
      }
    };
    this.__deletionAdapterOfFavoriteQuote = new EntityDeletionOrUpdateAdapter<FavoriteQuote>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favoritelist` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteQuote value) {
        // Only the id is bound, so deletion matches by id alone and the other fields of the passed
        // object play no part.
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void addFavorite(final FavoriteQuote favoriteQuote) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful must run before endTransaction for the insert to commit. If insert
    // throws, endTransaction runs without it and the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteQuote.insert(favoriteQuote);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFavorite(final FavoriteQuote favoriteQuote) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE. If no row has this id, nothing changes and no error is raised.
      __deletionAdapterOfFavoriteQuote.handle(favoriteQuote);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int isFavorite(final int id) {
    final String _sql = "SELECT COUNT(*) FROM favoritelist WHERE id = ?";
    // Takes a pooled statement with one argument slot, which the finally block hands back through
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row, so the else branch only covers a cursor that comes back
      // empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavoriteQuote> getAll() {
    final String _sql = "SELECT * FROM favoritelist";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop, and the lookup throws if the table
      // lacks a named column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "prname");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cname");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgcolor");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      // An empty table gives an empty list, never null.
      final List<FavoriteQuote> _result = new ArrayList<FavoriteQuote>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteQuote _item = new FavoriteQuote();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.bgColor = _cursor.getString(_cursorIndexOfBgColor);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.author = _cursor.getString(_cursorIndexOfAuthor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
