package com.calnevia.vpn.ss.database

import androidx.room.Room
import com.calnevia.vpn.ss.Core as LifecycleManager
import app.exec.PublicDbExecutor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Builds PublicDatabase ("config.db") in device storage, so it can be read before the user
 * unlocks. The database is not encrypted: this build has no SQLCipher, and its native library
 * could not load on the JVM host. No multi-instance invalidation either: the service runs in the
 * app's process.
 */
object DatabaseFactory: () -> PublicDatabase {
    override fun invoke(): PublicDatabase {
        return Room.databaseBuilder(LifecycleManager.databaseContext, PublicDatabase::class.java, "config.db").apply {
            allowMainThreadQueries()
            fallbackToDestructiveMigration()
            setQueryExecutor(PublicDbExecutor())
        }.build()
    }

    @JvmStatic
    fun launch(runnable: Runnable) {
        launchTask(runnable)
    }

    private fun launchTask(runnable: Runnable) {
        GlobalScope.launch {
            runnable.run()
        }
    }

}
