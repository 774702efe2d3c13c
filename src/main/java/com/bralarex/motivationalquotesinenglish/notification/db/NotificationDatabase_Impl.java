/*
 * Implements the notification database on Room at schema version 1, with one `notificationquotes`
 * table. createOpenHelper wraps a RoomOpenHelper delegate in the configured SQLite helper factory;
 * the delegate creates, checks and opens the table. The delegate's onOpen stores the database
 * handle and starts invalidation tracking before user callbacks run. notificationDao hands every
 * caller one shared NotificationDao built on this instance.
 */
package com.bralarex.motivationalquotesinenglish.notification.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.quotes.ui.notification.db.NotificationDao;
import app.quotes.core.data.db.NotificationDaoInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDatabase_Impl extends NotificationDatabase {
  // Written once, under the lock in notificationDao; volatile so a thread reading it outside the
  // lock sees a fully built DAO.
  public volatile NotificationDaoInterface _notificationDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The first string after the delegate is the same value
    // createAllTables stores in room_master_table, and RoomOpenHelper compares the two when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `id` is the only NOT NULL column and is AUTOINCREMENT, so SQLite assigns it on insert;
        // the other fifteen columns are nullable TEXT. IF NOT EXISTS makes a rerun harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notificationquotes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `title` TEXT, `body` TEXT, `image` TEXT, `catid` TEXT, `url` TEXT, `imageid` TEXT, `imagename` TEXT, `promotionurl` TEXT, `promotionimage` TEXT, `authorid` TEXT, `authorname` TEXT, `storycatid` TEXT, `storycatname` TEXT, `storytitle` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed row id keeps exactly one stored hash, overwriting any
        // earlier one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e60ef48cf183d181ff89226a3d412764\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `notificationquotes`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when none were registered; otherwise each callback gets onCreate in
        // list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker and the user callbacks, so both
        // can reach the open database through this instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema: the 16 columns of createAllTables. id is NOT NULL with primary-key
        // position 1; the rest are nullable with 0, meaning not in the key. There are no foreign
        // keys or indices.
        final HashMap<String, TableInfo.Column> _columnsNotificationquotes = new HashMap<String, TableInfo.Column>(16);
        _columnsNotificationquotes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotificationquotes.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsNotificationquotes.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNotificationquotes.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsNotificationquotes.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsNotificationquotes.put("catid", new TableInfo.Column("catid", "TEXT", false, 0));
        _columnsNotificationquotes.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsNotificationquotes.put("imageid", new TableInfo.Column("imageid", "TEXT", false, 0));
        _columnsNotificationquotes.put("imagename", new TableInfo.Column("imagename", "TEXT", false, 0));
        _columnsNotificationquotes.put("promotionurl", new TableInfo.Column("promotionurl", "TEXT", false, 0));
        _columnsNotificationquotes.put("promotionimage", new TableInfo.Column("promotionimage", "TEXT", false, 0));
        _columnsNotificationquotes.put("authorid", new TableInfo.Column("authorid", "TEXT", false, 0));
        _columnsNotificationquotes.put("authorname", new TableInfo.Column("authorname", "TEXT", false, 0));
        _columnsNotificationquotes.put("storycatid", new TableInfo.Column("storycatid", "TEXT", false, 0));
        _columnsNotificationquotes.put("storycatname", new TableInfo.Column("storycatname", "TEXT", false, 0));
        _columnsNotificationquotes.put("storytitle", new TableInfo.Column("storytitle", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationquotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationquotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationquotes = new TableInfo("notificationquotes", _columnsNotificationquotes, _foreignKeysNotificationquotes, _indicesNotificationquotes);
        // Any difference between the live table and the expected TableInfo throws
        // IllegalStateException listing both, and the exception propagates out of the open.
        final TableInfo _existingNotificationquotes = TableInfo.read(_db, "notificationquotes");
        if (! _infoNotificationquotes.equals(_existingNotificationquotes)) {
          throw new IllegalStateException("Migration didn't properly handle notificationquotes(com.bralarex.motivationalquotesinenglish.notification.db.NotificationList).\n"
                  + " Expected:\n" + _infoNotificationquotes + "\n"
                  + " Found:\n" + _existingNotificationquotes);
        }
      }
    }, "e60ef48cf183d181ff89226a3d412764", "8427ac2fe686e080cbb7965fc0d0ab82");
    // The helper gets the configured file name and the RoomOpenHelper callback; the factory held
    // in the configuration chooses the helper implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so the tracker observes only `notificationquotes`.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    Map<String, Set<String>> _viewTables = Collections.emptyMap();
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notificationquotes");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The DELETE runs inside a Room transaction and commits as one step; endTransaction in finally
    // closes the transaction even if the DELETE throws.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notificationquotes`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs, then VACUUM reclaims space. SQLite
      // refuses VACUUM inside a transaction, so it is skipped while an outer transaction is still
      // open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NotificationDaoInterface notificationDao() {
    // Fast path without locking once the DAO exists; the second null check inside synchronized
    // stops two threads from each building one.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao(this);
        }
        return _notificationDao;
      }
    }
  }
}
