package com.calnevia.secure.vpn.dataprovider.database

import androidx.room.Room
import androidx.room.RoomDatabase
import entity.UsageDao
import throwaway.ThrowawayContext

/** THROWAWAY stand-in of helper data's AppDatabase: the ProxyApps table only. */
abstract class AppDatabase : RoomDatabase() {
    abstract fun appDao(): UsageDao.UsageDaoInterface

    companion object {
        private val databaseLazy = lazy {
            Room.databaseBuilder(ThrowawayContext.get(), AppDatabase::class.java, "appdb")
                .allowMainThreadQueries().build()
        }

        val database: AppDatabase
            get() = databaseLazy.value

        val appDao: UsageDao.UsageDaoInterface
            get() = database.appDao()
    }
}
