/*
 * Holds one lazily built database, made by DatabaseFactory on first access and shared by both
 * accessors.
 */
package com.calnevia.vpn.ss.database

import androidx.room.RoomDatabase

abstract class PublicDatabase : RoomDatabase() {
    companion object {
        private val instance = lazy(DatabaseFactory)
        fun getDatabase() = instance.value
        fun getSettings() = instance.value.getSettings()
    }

    abstract fun getSettings(): KeyValuePair.KeyValuePairDao
}
