package com.calnevia.secure.vpn.dataprovider.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import entity.UsageDao
import entity.UsageDao_Impl

/** THROWAWAY stand-in of helper data's AppDatabase_Impl: the ProxyApps table only. */
class AppDatabase_Impl : AppDatabase() {
    private val dao by lazy { UsageDao_Impl(this) }

    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(), HashMap(), "ProxyApps")

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `ProxyApps` (`pkg` TEXT NOT NULL, `enable` INTEGER NOT NULL, `reserved1` TEXT NOT NULL, `reserved2` TEXT NOT NULL, PRIMARY KEY(`pkg`))")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) = db.execSQL("DROP TABLE IF EXISTS `ProxyApps`")
            override fun onCreate(db: SupportSQLiteDatabase) {}
            override fun onOpen(db: SupportSQLiteDatabase) {
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, "throwaway", "throwaway")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun clearAllTables() = openHelper.writableDatabase.execSQL("DELETE FROM `ProxyApps`")


    override fun appDao(): UsageDao.UsageDaoInterface = dao
}
