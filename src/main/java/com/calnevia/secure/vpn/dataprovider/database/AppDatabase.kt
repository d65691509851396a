/*
 * Builds one Room database for the whole process the first time it is needed, and hands out its
 * three DAOs through companion getters. The first read of database, statsDao, appDao or either DAO
 * function triggers the build, which reads Core.appContext and the key from the app settings, so
 * both must be ready by then. BackgroundRunner runs a Runnable in a GlobalScope coroutine.
 */
package com.calnevia.secure.vpn.dataprovider.database

import androidx.room.Room
import androidx.room.RoomDatabase
import entity.RecentServerDao
import entity.AdsUsage
import entity.ProxyApps
import app.executor.DatabaseExecutor
import com.calnevia.secure.vpn.vpnhelper.ss.ProfileConfigurator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.calnevia.vpn.ss.Core
import net.sqlcipher.database.SupportFactory
import state.AppStateHolder

abstract class AppDatabase : RoomDatabase() {

    abstract fun statsDao(): AdsUsage.AdsUsageDao

    abstract fun appDao(): ProxyApps.ProxyAppsDao

    abstract fun connectionHistoryDao(): RecentServerDao

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so callers racing on first access share a
         * single build.
         */
        private val databaseLazy = lazy {
            val builder = Room.databaseBuilder(
                Core.appContext, AppDatabase::class.java,
                "appdb"
            )
            // This lets callers such as AppsFilterActivity.hasNoSavedApps query on the main
            // thread.
            builder.allowMainThreadQueries()
            // A schema version change with no migration drops and recreates the tables, and their
            // rows are lost.
            builder.fallbackToDestructiveMigration()
            val dbKey = AppStateHolder.instance.getSettings().getDbKey()
            // With a key, SQLCipher's SupportFactory opens the file encrypted with it; with null,
            // Room's default helper opens it unencrypted.
            if (dbKey != null) {
                builder.openHelperFactory(SupportFactory(dbKey))
            }

            builder.setQueryExecutor(DatabaseExecutor())
            builder.build()
        }

        val database: AppDatabase
            get() = databaseLazy.value

        val statsDao: AdsUsage.AdsUsageDao
            get() = database.statsDao()

        val appDao: ProxyApps.ProxyAppsDao
            get() = database.appDao()

        /** The RecentServer table. */
        fun connectionHistoryDao(): RecentServerDao = database.connectionHistoryDao()

        /** The apps filter's ProxyApps table, as a connection profile reads it. */
        fun configDao(): ProfileConfigurator.ProxyAppsConfig = object : ProfileConfigurator.ProxyAppsConfig {
            // The DAO is looked up on each call rather than captured when the wrapper is made.
            override fun getEnabledPackages(): List<String> = appDao.getEnabledPackages()
        }
    }

    internal object BackgroundRunner {
        @JvmStatic
        fun launchInBackground(runnable: Runnable?) {
            // The coroutine runs on Dispatchers.Default and is tied to no lifecycle, so nothing
            // cancels it when the caller goes away.
            GlobalScope.launch {
                runnable!!.run()
            }
        }

        @JvmStatic
        fun runInBackground(runnable: Runnable?) {
            launchInBackground(runnable)
        }
    }
}
