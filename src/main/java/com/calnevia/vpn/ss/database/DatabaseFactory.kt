package com.calnevia.vpn.ss.database

import androidx.room.Room
import com.calnevia.vpn.ss.Core
import app.exec.PublicDbExecutor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.sqlcipher.database.SupportFactory
import util.AppConfig

/**
 * Builds PublicDatabase ("config.db") in device storage, so it can be read before the user
 * unlocks. It is encrypted with SQLCipher only when AppConfig has a key (this build sets none).
 * No multi-instance invalidation: the service runs in the app's process.
 */
object DatabaseFactory: () -> PublicDatabase {
    override fun invoke(): PublicDatabase {
        return Room.databaseBuilder(Core.databaseContext, PublicDatabase::class.java, "config.db").apply {
            // Room throws on main-thread queries unless this is allowed, and callers here may
            // query synchronously.
            allowMainThreadQueries()
            // A schema change with no migration drops and recreates the tables, so stored settings
            // are lost instead of the open failing.
            fallbackToDestructiveMigration()
            // The database is only encrypted when a key is available.
            AppConfig.getInstance().databaseKey()?.let { openHelperFactory(SupportFactory(it)) }
            setQueryExecutor(PublicDbExecutor())
        }.build()
    }

    @JvmStatic
    fun launch(runnable: Runnable) {
        launchTask(runnable)
    }

    private fun launchTask(runnable: Runnable) {
        // The task is tied to no lifecycle and runs on the default dispatcher, not the caller's
        // thread.
        GlobalScope.launch {
            runnable.run()
        }
    }

}
