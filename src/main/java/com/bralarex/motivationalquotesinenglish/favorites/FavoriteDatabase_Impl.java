/*
 * Room implementation of the favorites database: it builds the open helper that creates, drops and
 * checks the single favoritelist table at schema version 1, sets up change tracking for that
 * table, wipes it on request and hands out one lazily made DAO. Room calls the delegate's hooks
 * while opening the file, so createAllTables runs on a fresh database and validateMigration after
 * an upgrade. onOpen stores the handle in the base class and starts invalidation tracking before
 * user callbacks run.
 */
package com.bralarex.motivationalquotesinenglish.favorites;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.quotes.list2.FavoriteDao;
import app.quotes.list2.FavoriteDao2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDatabase_Impl extends FavoriteDatabase {
  // Cached DAO; volatile so the unlocked read in favoriteDao sees an instance that another thread
  // has fully published.
  public volatile FavoriteDao _favoriteDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 given to the delegate is the schema version; the hash strings passed after the
    // delegate are what RoomOpenHelper checks against the value kept in room_master_table to
    // detect a schema mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only NOT NULL column and autoincrements; every other column is nullable TEXT,
        // which the expected schema in validateMigration mirrors.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favoritelist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT, `prname` TEXT, `cname` TEXT, `type` TEXT, `bgcolor` TEXT, `text` TEXT, `author` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores this schema's identity hash in a fixed row, id 42, with INSERT OR REPLACE so
        // running creation again still leaves one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e85cea2a1e28e2bc20996e1553e0c72e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table stays in place.
        _db.execSQL("DROP TABLE IF EXISTS `favoritelist`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so it is checked before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before internalInitInvalidationTracker(_db) and the listeners run, so they
        // already see this handle.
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
        // Expected layout: the Column flags are not-null and primary-key position, so id is
        // non-null and key column 1 while the other seven are nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsFavoritelist = new HashMap<String, TableInfo.Column>(8);
        _columnsFavoritelist.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFavoritelist.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsFavoritelist.put("prname", new TableInfo.Column("prname", "TEXT", false, 0));
        _columnsFavoritelist.put("cname", new TableInfo.Column("cname", "TEXT", false, 0));
        _columnsFavoritelist.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsFavoritelist.put("bgcolor", new TableInfo.Column("bgcolor", "TEXT", false, 0));
        _columnsFavoritelist.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsFavoritelist.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoritelist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoritelist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoritelist = new TableInfo("favoritelist", _columnsFavoritelist, _foreignKeysFavoritelist, _indicesFavoritelist);
        // Reads the table as it exists on disk; any difference in columns, types, nullability,
        // keys, foreign keys or indices fails equals and aborts the open with both layouts in the
        // message.
        final TableInfo _existingFavoritelist = TableInfo.read(_db, "favoritelist");
        if (! _infoFavoritelist.equals(_existingFavoritelist)) {
          throw new IllegalStateException("Migration didn't properly handle favoritelist(com.bralarex.motivationalquotesinenglish.favorites.FavoriteList).\n"
                  + " Expected:\n" + _infoFavoritelist + "\n"
                  + " Found:\n" + _existingFavoritelist);
        }
      }
    }, "e85cea2a1e28e2bc20996e1553e0c72e", "7979fa06620c6b9b5f7076a43c0a3f13");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The concrete helper comes from the factory held in the configuration, so whoever built
    // config chooses the SQLite implementation.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    Map<String, Set<String>> _viewTables = Collections.emptyMap();
    // No shadow tables or views; only favoritelist is observed, so observers are told when writes
    // touch it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favoritelist");
  }

  @Override
  public void clearAllTables() {
    // The delete and VACUUM run synchronously on the calling thread, so calls from the main thread
    // are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is marked successful only if it completes; endTransaction in finally then
      // commits, or rolls back after a failure.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `favoritelist`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint moves the changes into the main file
      // before compaction; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so compaction is skipped while an outer
      // transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FavoriteDao favoriteDao() {
    // Lock-free fast path once the DAO exists; the second null check inside the lock stops two
    // threads that both saw null from each creating an instance.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao2(this);
        }
        return _favoriteDao;
      }
    }
  }
}
