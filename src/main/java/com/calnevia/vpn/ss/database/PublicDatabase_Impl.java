/*
 * Backs a one-table SQLite store, KeyValuePair, through the same Room hooks as the two-table
 * store, at schema version 3. createOpenHelper builds a helper whose delegate creates, drops,
 * validates and announces that table; createInvalidationTracker lets observers follow it.
 * getSettings lazily builds a single DAO bound to this instance. clearAllTables empties the table,
 * then checkpoints and compacts the file.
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

public final class PublicDatabase_Impl extends PublicDatabase {
    /**
     * volatile so a DAO built under the lock is fully visible to threads reading it without the
     * lock.
     */
    public volatile KeyValuePair.KeyValuePairDao keyValuePairDao;

    @Override // com.calnevia.vpn.ss.database.PublicDatabase
    public KeyValuePair.KeyValuePairDao getSettings() {
        KeyValuePair.KeyValuePairDao keyValuePairDao;
        // Fast path with no lock once the DAO exists.
        if (this.keyValuePairDao != null) {
            return this.keyValuePairDao;
        }
        synchronized (this) {
            // Rechecked under the lock so two threads racing past the first test do not each build
            // a DAO.
            if (this.keyValuePairDao == null) {
                // The same KeyValuePairDao_Impl as PrivateDatabase_Impl's, over a table of the
                // same shape.
                this.keyValuePairDao = new KeyValuePairDao_Impl(this);
            }
            keyValuePairDao = this.keyValuePairDao;
        }
        return keyValuePairDao;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Blocking work, so Room rejects calls from the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `KeyValuePair`");
            super.setTransactionSuccessful();
        } finally {
            // Always closes the transaction; without the success mark, a failed delete is rolled
            // back.
            super.endTransaction();
            // Checkpoints the write-ahead log into the main file before compacting; the cursor is
            // closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's enclosing
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // No shadow tables or views; KeyValuePair is the only observable table.
        return new InvalidationTracker(this, hashMap, hashMap2, "KeyValuePair");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 3; a differing stored version triggers migrations or a drop-and-recreate.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(3) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase database) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `KeyValuePair` (`key` TEXT NOT NULL, `valueType` INTEGER NOT NULL, `value` BLOB NOT NULL, PRIMARY KEY(`key`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This stored string must equal the first hash given to the helper below, or
                // opening fails its identity check.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f1aab1fb633378621635c344dbc8ac7b')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `KeyValuePair`");
                // Callbacks are told after the drop; the list is null when none were registered.
                if (PublicDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, size = PublicDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
                        PublicDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(database);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase database) {
                if (PublicDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, size = PublicDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
                        PublicDatabase_Impl.this.mCallbacks.get(i).onCreate(database);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase database) {
                // Stored first so the invalidation tracker and callbacks see the open database.
                PublicDatabase_Impl.this.mDatabase = database;
                PublicDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (PublicDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, size = PublicDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
                        PublicDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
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
                // key is TEXT, not null and primary-key position 1; valueType and value are not
                // null with position 0, matching the CREATE statement.
                HashMap hashMap = new HashMap(3);
                hashMap.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("valueType", new TableInfo.Column("valueType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("value", new TableInfo.Column("value", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("KeyValuePair", hashMap, hashSet, hashSet2);
                TableInfo tableInfoFound = TableInfo.read(database, "KeyValuePair");
                // Empty foreign-key and index sets must also match, so an extra index on disk
                // fails validation.
                if (tableInfo.equals(tableInfoFound)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "KeyValuePair(com.calnevia.vpn.ss.database.KeyValuePair).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoFound);
            }
        }, "f1aab1fb633378621635c344dbc8ac7b", "a79ada0ab5ab3b894f420add507b1e8f");
        // Uses the configured name with RoomOpenHelper as the callback, so the delegate above runs
        // on create, upgrade and open.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override // androidx.room.RoomDatabase
    public List getAutoMigrations(Map map) {
        // No automatic migrations are declared.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are needed, so the set is empty.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // The DAO class is keyed to the converter list KeyValuePairDao_Impl reports, for Room to
        // check against the builder's converters.
        map.put(KeyValuePair.KeyValuePairDao.class, KeyValuePairDao_Impl.getRequiredConverters());
        return map;
    }
}
