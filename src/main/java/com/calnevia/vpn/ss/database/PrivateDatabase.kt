package com.calnevia.vpn.ss.database

import androidx.room.Room
import androidx.room.RoomDatabase
import app.exec.PrivateDbExecutor
import com.calnevia.vpn.ss.Core
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The profiles ("profile.db"), in the app's credential-protected storage. Its implementation is
 * the checked-in PrivateDatabase_Impl, which Room finds by name; there is no @Database annotation
 * because no annotation processor runs in this build.
 */
abstract class PrivateDatabase : RoomDatabase() {
    companion object {
        /**
         * The database is built on first use and only once. The default lazy mode is synchronized,
         * so concurrent first callers get the same instance.
         */
        private val instance = lazy(PrivateDatabaseRunner)
        fun getDatabase() = instance.value
        fun getProfileDao() = instance.value.getProfileDao()
    }

    abstract fun getProfileDao(): Profile.ProfileDao

    abstract fun getSettings(): KeyValuePair.KeyValuePairDao
}

/** Builds PrivateDatabase and runs its queries in the background; DatabaseFactory's twin. */
object PrivateDatabaseRunner : () -> PrivateDatabase {
    override fun invoke(): PrivateDatabase {
        return Room.databaseBuilder(Core.app, PrivateDatabase::class.java, "profile.db").apply {
            allowMainThreadQueries()
            // When the schema version changes and no migration exists, the tables are dropped and
            // recreated, and the stored profiles and settings are lost.
            fallbackToDestructiveMigration()
            setQueryExecutor(PrivateDbExecutor())
        }.build()
    }

    @JvmStatic
    fun launch(runnable: Runnable) {
        // Runs on the default dispatcher with no lifecycle owner, so the work outlives the caller.
        GlobalScope.launch {
            runnable.run()
        }
    }
}
