package com.bralarex.motivationalquotesinenglish.favorites;

import android.content.Context;

import d.t.f_2;
import d.t.h_2;

import app.quotes.list2.FavoriteDao;
import app.quotes.list2.FavoriteDao2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class FavoriteDatabase_Impl extends FavoriteDatabase {
  /**
   * Volatile so the unlocked read in favoriteDao() sees a DAO fully built by another thread.
   */
  public volatile FavoriteDao _favoriteDao;

  @Override
  public d.v.a.c_2 f(d.t.a config) {
    // The first hash string passed after this callback is the same literal the create step stores
    // below; change both together.
    final h_2 _openCallback = new h_2(config, new h_2.a(1) {
      // Creates favoritelist and stores the schema hash in room_master_table under fixed row id
      // 42, so INSERT OR REPLACE keeps one row.
      @Override
      public void a(d.v.a.b _db) {
        ((d.v.a.f.a) _db).j.execSQL("CREATE TABLE IF NOT EXISTS `favoritelist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT, `prname` TEXT, `cname` TEXT, `type` TEXT, `bgcolor` TEXT, `text` TEXT, `author` TEXT)");
        ((d.v.a.f.a) _db).j.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((d.v.a.f.a) _db).j.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e85cea2a1e28e2bc20996e1553e0c72e\")");
      }

      // Drops favoritelist only; room_master_table is left in place.
      @Override
      public void b(d.v.a.b _db) {
        ((d.v.a.f.a) _db).j.execSQL("DROP TABLE IF EXISTS `favoritelist`");
      }

      @Override
      public void c(d.v.a.b _db) {
        // The listener list may be null, so both loops over it are guarded.
        if (FavoriteDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = FavoriteDatabase_Impl.this.g.size(); _i < _size; _i++) {
            FavoriteDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public void d(d.v.a.b _db) {
        // Stored before i(_db) and the listeners run, so they already see this handle.
        FavoriteDatabase_Impl.this.a_4 = _db;
        FavoriteDatabase_Impl.this.i(_db);
        if (FavoriteDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = FavoriteDatabase_Impl.this.g.size(); _i < _size; _i++) {
            FavoriteDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void g(d.v.a.b _db) {
        // Must list the same eight columns and types as the CREATE statement above; any mismatch
        // with the table on disk throws with both descriptions.
        final HashMap<String, d.t.l.b.a> _columnsFavoritelist = new HashMap<String, d.t.l.b.a>(8);
        _columnsFavoritelist.put("id", new d.t.l.b.a("id", "INTEGER", true, 1));
        _columnsFavoritelist.put("image", new d.t.l.b.a("image", "TEXT", false, 0));
        _columnsFavoritelist.put("prname", new d.t.l.b.a("prname", "TEXT", false, 0));
        _columnsFavoritelist.put("cname", new d.t.l.b.a("cname", "TEXT", false, 0));
        _columnsFavoritelist.put("type", new d.t.l.b.a("type", "TEXT", false, 0));
        _columnsFavoritelist.put("bgcolor", new d.t.l.b.a("bgcolor", "TEXT", false, 0));
        _columnsFavoritelist.put("text", new d.t.l.b.a("text", "TEXT", false, 0));
        _columnsFavoritelist.put("author", new d.t.l.b.a("author", "TEXT", false, 0));
        final HashSet<d.t.l.b.b_2> _foreignKeysFavoritelist = new HashSet<d.t.l.b.b_2>(0);
        final HashSet<d.t.l.b.d_2> _indicesFavoritelist = new HashSet<d.t.l.b.d_2>(0);
        final d.t.l.b _infoFavoritelist = new d.t.l.b("favoritelist", _columnsFavoritelist, _foreignKeysFavoritelist, _indicesFavoritelist);
        final d.t.l.b _existingFavoritelist = d.t.l.b.a(_db, "favoritelist");
        if (! _infoFavoritelist.equals(_existingFavoritelist)) {
          throw new IllegalStateException("Migration didn't properly handle favoritelist(com.bralarex.motivationalquotesinenglish.favorites.FavoriteList).\n"
                  + " Expected:\n" + _infoFavoritelist + "\n"
                  + " Found:\n" + _existingFavoritelist);
        }
      }
    }, "e85cea2a1e28e2bc20996e1553e0c72e", "7979fa06620c6b9b5f7076a43c0a3f13");
    // A null context fails here, before the helper configuration is built.
    final Context _context = config.b;
    final String _name = config.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final d.v.a.c_2.b _sqliteConfig = new d.v.a.c_2.b(_context, _name, _openCallback);
    return ((d.v.a.f.c_2) config.a).a(_sqliteConfig);
  }

  @Override
  public f_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    Map<String, Set<String>> _viewTables = Collections.emptyMap();
    return new f_2(this, _shadowTablesMap, _viewTables, new String[]{"favoritelist"});
  }

  @Override
  public FavoriteDao favoriteDao() {
    // Fast path skips the lock once the DAO exists; the second check inside the lock stops two
    // threads from each creating one.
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
