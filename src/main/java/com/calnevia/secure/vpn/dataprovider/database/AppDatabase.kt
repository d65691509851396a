package com.calnevia.secure.vpn.dataprovider.database

import androidx.room.Room
import androidx.room.RoomDatabase
import entity.ServerDao
import entity.UsageDao
import app.executor.DatabaseExecutor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lifecycle.LifecycleManager
import net.sqlcipher.database.SupportFactory
import state.AppStateHolder

abstract class AppDatabase : RoomDatabase() {

    abstract val statsDao: ServerDao.ServerDaoInterface

    abstract val appDao: UsageDao.UsageDaoInterface

    companion object {
        /**
         * Built once on first access and shared; lazy's default locking gives concurrent first
         * callers the same instance.
         */
        private val databaseLazy = lazy {
            val builder = Room.databaseBuilder(
                LifecycleManager.appContext, AppDatabase::class.java,
                "appdb"
            )
            // Callers such as the back-press check query the DAO on the main thread, which Room
            // otherwise rejects.
            builder.allowMainThreadQueries()
            // A schema version change with no migration drops and recreates the tables, losing
            // stored rows.
            builder.fallbackToDestructiveMigration()
            val dbKey = AppStateHolder.instance.getSettings().getDbKey()
            // Without a key the database opens through Room's default helper, not SupportFactory.
            if (dbKey != null) {
                builder.openHelperFactory(SupportFactory(dbKey))
            }

            builder.setQueryExecutor(DatabaseExecutor())
            builder.build()
        }

        val database: AppDatabase
            get() = databaseLazy.value

        val statsDao: ServerDao.ServerDaoInterface
            get() = database.statsDao

        val appDao: UsageDao.UsageDaoInterface
            get() = database.appDao
    }

    internal object DatabaseBuilder {
        @JvmStatic
        fun launchInBackground(runnable: Runnable?) {
            GlobalScope.launch {
                // A null runnable throws inside the coroutine, not at the call site.
                runnable!!.run()
            }
        }

        fun runInBackground(runnable: Runnable?) {
            launchInBackground(runnable)
        }
    }
}
