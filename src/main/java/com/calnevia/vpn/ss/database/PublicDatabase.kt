package com.calnevia.vpn.ss.database

import o0OOO0o.o00oO0o_2

abstract class PublicDatabase : o00oO0o_2() {
    companion object {
        private val instance = lazy(DatabaseFactory)
        fun getDatabase() = instance.value
        fun getSettings() = instance.value.getSettings()
    }

    abstract fun getSettings(): KeyValuePair.KeyValuePairDao
}
