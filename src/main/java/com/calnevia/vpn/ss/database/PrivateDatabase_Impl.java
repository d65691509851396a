/*
 * Backs a two-table SQLite store, Profile and KeyValuePair, through the hooks the Room base class
 * calls. createOpenHelper builds an open helper whose delegate creates, drops, validates and
 * announces the schema at version 29. createInvalidationTracker names the tables whose changes
 * observers can follow. Each DAO getter lazily builds one DAO bound to this instance and then
 * returns that same object. clearAllTables empties both tables in one transaction; the CREATE
 * statements and the expected columns in onValidateSchema must change together, or opening fails
 * validation.
 */
package com.calnevia.vpn.ss.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class PrivateDatabase_Impl extends PrivateDatabase {
    /**
     * Written only under the lock on this instance but read without it; volatile makes a DAO built
     * by one thread fully visible to others on that unlocked read.
     */
    public volatile Profile.ProfileDao profileDao;
    public volatile KeyValuePair.KeyValuePairDao keyValuePairDao;

    @Override // com.calnevia.vpn.ss.database.PrivateDatabase
    public Profile.ProfileDao getProfileDao() {
        Profile.ProfileDao dao;
        // Fast path: once the DAO exists no lock is taken.
        if (this.profileDao != null) {
            return this.profileDao;
        }
        synchronized (this) {
            // Checked again under the lock because two threads can both pass the unlocked check;
            // without this second test each could build its own DAO.
            if (this.profileDao == null) {
                this.profileDao = new ProfileDao_Impl(this);
            }
            // Copied while still holding the lock so the returned value is the one this block saw.
            dao = this.profileDao;
        }
        return dao;
    }

    @Override // com.calnevia.vpn.ss.database.PrivateDatabase
    public KeyValuePair.KeyValuePairDao getSettings() {
        KeyValuePair.KeyValuePairDao dao;
        // Same double-checked pattern as getProfileDao, with its own field, so building one DAO
        // never builds the other.
        if (this.keyValuePairDao != null) {
            return this.keyValuePairDao;
        }
        synchronized (this) {
            if (this.keyValuePairDao == null) {
                this.keyValuePairDao = new KeyValuePairDao_Impl(this);
            }
            dao = this.keyValuePairDao;
        }
        return dao;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room throws here when called on the main thread, since the deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction: if the second throws, endTransaction runs
            // without the success mark and the first delete is rolled back too.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Profile`");
            _db.execSQL("DELETE FROM `KeyValuePair`");
            super.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is always closed, whether the deletes succeeded or
            // threw.
            super.endTransaction();
            // A full WAL checkpoint copies logged pages into the main file before VACUUM; the
            // cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so when a caller's outer transaction is
            // still open after this nested one ends, the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // The two empty maps register no shadow tables and no views; only the two listed tables
        // can be observed.
        return new InvalidationTracker(this, hashMap, hashMap2, "Profile", "KeyValuePair");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // 29 is the schema version; when the stored version differs, Room runs migrations or falls
        // back to dropAllTables followed by createAllTables.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(29) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase database) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `country` TEXT, `premium` INTEGER NOT NULL, `pickForUser` INTEGER NOT NULL, `addr` TEXT NOT NULL, `signal` INTEGER NOT NULL, `host` TEXT NOT NULL, `remotePort` INTEGER NOT NULL, `password` TEXT NOT NULL, `method` TEXT NOT NULL, `route` TEXT NOT NULL, `remoteDns` TEXT NOT NULL, `proxyApps` INTEGER NOT NULL, `bypass` INTEGER NOT NULL, `udpdns` INTEGER NOT NULL, `ipv6` INTEGER NOT NULL, `metered` INTEGER NOT NULL, `individual` TEXT NOT NULL, `plugin` TEXT, `udpFallback` INTEGER, `subscription` INTEGER NOT NULL, `tx` INTEGER NOT NULL, `rx` INTEGER NOT NULL, `userOrder` INTEGER NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `KeyValuePair` (`key` TEXT NOT NULL, `valueType` INTEGER NOT NULL, `value` BLOB NOT NULL, PRIMARY KEY(`key`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity string; it must equal the first string passed to this
                // RoomOpenHelper, which is checked on every open.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9ae99aa09d014c1be2bb540c32a47da7')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `Profile`");
                database.execSQL("DROP TABLE IF EXISTS `KeyValuePair`");
                // The callback list is null when none were registered; its size is read once
                // before the loop.
                if (PrivateDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, size = PrivateDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
                        PrivateDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(database);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase database) {
                // Only notifies callbacks; the tables themselves are made by createAllTables.
                if (PrivateDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, size = PrivateDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
                        PrivateDatabase_Impl.this.mCallbacks.get(i).onCreate(database);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase database) {
                // Set before the tracker and callbacks run so both work against the database being
                // opened.
                PrivateDatabase_Impl.this.mDatabase = database;
                PrivateDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (PrivateDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, size = PrivateDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
                        PrivateDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase database) {
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                HashMap hashMap = new HashMap(25);
                // Column arguments are name, SQL type, not-null flag, primary-key position (1 for
                // the first key column, 0 otherwise) and no default; id gives INTEGER, true, 1,
                // matching INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // false matches TEXT with no NOT NULL; only name, country, plugin and udpFallback
                // are nullable, so they alone pass false.
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("premium", new TableInfo.Column("premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("pickForUser", new TableInfo.Column("pickForUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("addr", new TableInfo.Column("addr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("signal", new TableInfo.Column("signal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("remotePort", new TableInfo.Column("remotePort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("route", new TableInfo.Column("route", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("remoteDns", new TableInfo.Column("remoteDns", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("proxyApps", new TableInfo.Column("proxyApps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("bypass", new TableInfo.Column("bypass", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("udpdns", new TableInfo.Column("udpdns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("ipv6", new TableInfo.Column("ipv6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("metered", new TableInfo.Column("metered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("individual", new TableInfo.Column("individual", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("plugin", new TableInfo.Column("plugin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("udpFallback", new TableInfo.Column("udpFallback", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("subscription", new TableInfo.Column("subscription", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("tx", new TableInfo.Column("tx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("rx", new TableInfo.Column("rx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("userOrder", new TableInfo.Column("userOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets mean no foreign keys and no indices are expected; an index present on
                // disk would make the comparison fail.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("Profile", hashMap, hashSet, hashSet2);
                // Reads the columns, keys and indices the file really has, to compare with the
                // expected shape built above.
                TableInfo tableInfoFound = TableInfo.read(database, "Profile");
                // Profile is checked first; on a mismatch the message carries both shapes and
                // KeyValuePair is not examined.
                if (!tableInfo.equals(tableInfoFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "Profile(com.calnevia.vpn.ss.database.Profile).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoFound);
                }
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("valueType", new TableInfo.Column("valueType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("value", new TableInfo.Column("value", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("KeyValuePair", hashMap2, hashSet3, hashSet4);
                TableInfo tableInfoFound2 = TableInfo.read(database, "KeyValuePair");
                // Success is returned only when both tables match.
                if (tableInfo2.equals(tableInfoFound2)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "KeyValuePair(com.calnevia.vpn.ss.database.KeyValuePair).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoFound2);
            }
        }, "9ae99aa09d014c1be2bb540c32a47da7", "339ed365040881fb05c813b4c59145b0");
        // The name comes from the Room configuration, and RoomOpenHelper is set as the callback so
        // its delegate runs on create, upgrade and open.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build();
        // The configured factory builds the real helper, so callers can swap the SQLite backend.
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override // androidx.room.RoomDatabase
    public List getAutoMigrations(Map map) {
        // No automatic migrations; any version change relies on migrations supplied to the
        // builder.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map getRequiredTypeConverters() {
        // Maps each DAO interface to the converter list its implementation reports.
        HashMap map = new HashMap();
        map.put(Profile.ProfileDao.class, ProfileDao_Impl.getRequiredConverters());
        map.put(KeyValuePair.KeyValuePairDao.class, KeyValuePairDao_Impl.getRequiredConverters());
        return map;
    }
}
