/*
 * Implements the app's Room database with three tables, RecentServer, ProxyApps and AdsUsage, and
 * hands out one lazily built DAO for each. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and checks those tables, and runs the registered callbacks on create, open and
 * destructive migration. The invalidation tracker watches the same three tables, so DAO queries
 * can be told when their data changes. clearAllTables empties all three tables in a single
 * transaction and then compacts the file. The three DAO getters share a single lock on this
 * instance.
 */
package com.calnevia.secure.vpn.dataprovider.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import entity.RecentServerDao;
import entity.RecentServerDao_Impl;
import entity.AdsUsage;
import entity.AdsUsageDao_Impl;
import entity.ProxyApps;
import entity.ProxyAppsDao_Impl;

import androidx.room.migration.Migration;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile is what makes the unlocked read in statsDao() safe. Without it, another thread could
   * see a non-null reference to an AdsUsageDao_Impl that is not fully constructed.
   */
  public volatile AdsUsage.AdsUsageDao statsDao;

  /**
   * Lazily set by appDao() and read there without a lock, so it relies on volatile in the same way
   * as statsDao.
   */
  public volatile ProxyApps.ProxyAppsDao appDao;

  /**
   * Lazily set by connectionHistoryDao() under the same double-checked pattern as the other two
   * DAO fields.
   */
  public volatile RecentServerDao connectionHistoryDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables and no views, so the tracker
    // only watches the three named base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecentServer","ProxyApps","AdsUsage");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version. The first hash must match the one written
    // into room_master_table in createAllTables, because RoomOpenHelper compares the stored hash
    // with it on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecentServer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `addr` TEXT NOT NULL, `time` INTEGER NOT NULL, `reserved1` TEXT NOT NULL, `reserved2` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProxyApps` (`pkg` TEXT NOT NULL, `enable` INTEGER NOT NULL, `reserved1` TEXT NOT NULL, `reserved2` TEXT NOT NULL, PRIMARY KEY(`pkg`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `AdsUsage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `pos` TEXT NOT NULL, `impressions` INTEGER NOT NULL, `lastShowTime` INTEGER NOT NULL, `reserved1` INTEGER NOT NULL, `reserved2` INTEGER NOT NULL, `reserved3` TEXT NOT NULL)");
        // The master table keeps one row whose identity hash is the same string passed to
        // RoomOpenHelper below. INSERT OR REPLACE keeps it to a single row even if createAllTables
        // runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '010c37446c82c15bf77290b43fa4cf29')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `RecentServer`");
        db.execSQL("DROP TABLE IF EXISTS `ProxyApps`");
        db.execSQL("DROP TABLE IF EXISTS `AdsUsage`");
        // Callbacks are told of the destructive migration only after all three tables are gone.
        // Any data they relied on no longer exists at that point.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised and before callbacks run, so both can
        // already use this connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // on disk. A primary key position of 1 marks id or pkg as the key column, and 0 marks a
        // non-key column. If the on-disk RecentServer lacked reserved2, equals would fail and the
        // message would list both shapes. Tables are checked in the order RecentServer, ProxyApps,
        // AdsUsage, and the first mismatch returns at once, so later tables go unchecked.
        final HashMap<String, TableInfo.Column> _columnsRecentServer = new HashMap<String, TableInfo.Column>(6);
        _columnsRecentServer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentServer.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentServer.put("addr", new TableInfo.Column("addr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentServer.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentServer.put("reserved1", new TableInfo.Column("reserved1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentServer.put("reserved2", new TableInfo.Column("reserved2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentServer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentServer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentServer = new TableInfo("RecentServer", _columnsRecentServer, _foreignKeysRecentServer, _indicesRecentServer);
        final TableInfo _existingRecentServer = TableInfo.read(db, "RecentServer");
        if (! _infoRecentServer.equals(_existingRecentServer)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentServer(com.calnevia.secure.vpn.dataprovider.database.entity.RecentServer).\n"
                  + " Expected:\n" + _infoRecentServer + "\n"
                  + " Found:\n" + _existingRecentServer);
        }
        final HashMap<String, TableInfo.Column> _columnsProxyApps = new HashMap<String, TableInfo.Column>(4);
        _columnsProxyApps.put("pkg", new TableInfo.Column("pkg", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProxyApps.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProxyApps.put("reserved1", new TableInfo.Column("reserved1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProxyApps.put("reserved2", new TableInfo.Column("reserved2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProxyApps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProxyApps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProxyApps = new TableInfo("ProxyApps", _columnsProxyApps, _foreignKeysProxyApps, _indicesProxyApps);
        final TableInfo _existingProxyApps = TableInfo.read(db, "ProxyApps");
        if (! _infoProxyApps.equals(_existingProxyApps)) {
          return new RoomOpenHelper.ValidationResult(false, "ProxyApps(com.calnevia.secure.vpn.dataprovider.database.entity.ProxyApps).\n"
                  + " Expected:\n" + _infoProxyApps + "\n"
                  + " Found:\n" + _existingProxyApps);
        }
        final HashMap<String, TableInfo.Column> _columnsAdsUsage = new HashMap<String, TableInfo.Column>(8);
        _columnsAdsUsage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdsUsage.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdsUsage.put("pos", new TableInfo.Column("pos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdsUsage.put("impressions", new TableInfo.Column("impressions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdsUsage.put("lastShowTime", new TableInfo.Column("lastShowTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdsUsage.put("reserved1", new TableInfo.Column("reserved1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdsUsage.put("reserved2", new TableInfo.Column("reserved2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdsUsage.put("reserved3", new TableInfo.Column("reserved3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdsUsage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdsUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdsUsage = new TableInfo("AdsUsage", _columnsAdsUsage, _foreignKeysAdsUsage, _indicesAdsUsage);
        final TableInfo _existingAdsUsage = TableInfo.read(db, "AdsUsage");
        if (! _infoAdsUsage.equals(_existingAdsUsage)) {
          return new RoomOpenHelper.ValidationResult(false, "AdsUsage(com.calnevia.secure.vpn.dataprovider.database.entity.AdsUsage).\n"
                  + " Expected:\n" + _infoAdsUsage + "\n"
                  + " Found:\n" + _existingAdsUsage);
        }
        // Reached only when all three tables match their expected columns, with no foreign keys
        // and no indices.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "010c37446c82c15bf77290b43fa4cf29", "06e8d85e97cf16b13d7d824050697b16");
    // The helper uses the name and factory from the Room configuration, and its callback is the
    // RoomOpenHelper built above. Schema setup and checks therefore run inside the factory's open
    // sequence.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries.
    // This keeps a full wipe and VACUUM off the UI thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either all tables are emptied or, if any
      // statement throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RecentServer`");
      _db.execSQL("DELETE FROM `ProxyApps`");
      _db.execSQL("DELETE FROM `AdsUsage`");
      super.setTransactionSuccessful();
    } finally {
      // The cleanup in finally runs even when a delete failed. The WAL checkpoint pushes logged
      // changes into the main file before VACUUM rebuilds it.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(Map autoMigrationSpecsMap) {
    // No auto-migrations are declared, so this returns an empty list and any schema change must
    // come through other migration paths.
    return Arrays.asList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration needs a spec.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<? extends Object>, List<Class<? extends Object>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the list returned by the create() of its implementation class.
    // Room reads this map when it sets up type converters.
    final HashMap<Class<? extends Object>, List<Class<? extends Object>>> _retVal = new HashMap<Class<? extends Object>, List<Class<? extends Object>>>();
    _retVal.put(AdsUsage.AdsUsageDao.class, AdsUsageDao_Impl.create());
    _retVal.put(RecentServerDao.class, RecentServerDao_Impl.create());
    _retVal.put(ProxyApps.ProxyAppsDao.class, ProxyAppsDao_Impl.create());
    return _retVal;
  }

  @Override
  public AdsUsage.AdsUsageDao statsDao() {
    // Double-checked locking. The unlocked read returns the cached DAO on every call after the
    // first, and only the first callers take the lock. The second null check inside the lock stops
    // two threads from each building an instance.
    if (statsDao != null) {
      return statsDao;
    } else {
      synchronized(this) {
        if(statsDao == null) {
          statsDao = new AdsUsageDao_Impl(this);
        }
        return statsDao;
      }
    }
  }

  @Override
  public ProxyApps.ProxyAppsDao appDao() {
    if (appDao != null) {
      return appDao;
    } else {
      // Locks on this, the same monitor the other DAO getters use, so first-time creation of
      // different DAOs is serialised too.
      synchronized(this) {
        if(appDao == null) {
          appDao = new ProxyAppsDao_Impl(this);
        }
        return appDao;
      }
    }
  }

  @Override
  public RecentServerDao connectionHistoryDao() {
    if (connectionHistoryDao != null) {
      return connectionHistoryDao;
    } else {
      // Same double-checked creation as statsDao(). The returned RecentServerDao_Impl is built
      // once and reused for the life of this database object.
      synchronized(this) {
        if(connectionHistoryDao == null) {
          connectionHistoryDao = new RecentServerDao_Impl(this);
        }
        return connectionHistoryDao;
      }
    }
  }
}
