/*
 * Stores one setting as a string key, a type tag and the value's bytes, with a Room DAO that
 * reads, replaces and deletes rows by key. Each put overload sets the tag and the bytes together
 * and returns the same object, so a call can chain straight into insert. The boolean, long and
 * string getters decode only when the tag matches.
 */
package com.calnevia.vpn.ss.database

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import java.nio.ByteBuffer

/**
 * One typed setting in a key-value table (PublicDatabase and PrivateDatabase both have one). The
 * value is kept as bytes; valueType says how to read them.
 */
@Entity
class KeyValuePair() {
    companion object {
        const val TYPE_UNINITIALIZED = 0
        const val TYPE_BOOLEAN = 1
        const val TYPE_LONG = 4
        const val TYPE_STRING = 5
    }

    /** Implemented by KeyValuePairDao_Impl. */
    @Dao
    interface KeyValuePairDao {
        @Query("SELECT * FROM `KeyValuePair` WHERE `key` = :key")
        fun get(key: String): KeyValuePair?

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insert(value: KeyValuePair): Long

        @Query("DELETE FROM `KeyValuePair` WHERE `key` = :key")
        fun deleteByKey(key: String): Int
    }

    @PrimaryKey
    var key: String = ""
    var valueType: Int = TYPE_UNINITIALIZED
    /**
     * Empty until a put runs; with TYPE_UNINITIALIZED every getter gives null.
     */
    var value: ByteArray = ByteArray(0)

    constructor(key: String) : this() {
        this.key = key
    }

    /** Null when the stored value is of another type. */
    val boolean: Boolean?
        get() = if (valueType == TYPE_BOOLEAN) ByteBuffer.wrap(value).get() != 0.toByte() else null
    val long: Long?
        get() = if (valueType == TYPE_LONG) ByteBuffer.wrap(value).long else null
    val string: String?
        get() = if (valueType == TYPE_STRING) String(value) else null

    fun put(value: Boolean): KeyValuePair {
        valueType = TYPE_BOOLEAN
        // One byte, 1 for true and 0 for false; the boolean getter treats any nonzero byte as
        // true.
        this.value = ByteBuffer.allocate(1).put((if (value) 1 else 0).toByte()).array()
        return this
    }

    fun put(value: Long): KeyValuePair {
        valueType = TYPE_LONG
        this.value = ByteBuffer.allocate(8).putLong(value).array()
        return this
    }

    fun put(value: String): KeyValuePair {
        valueType = TYPE_STRING
        this.value = value.toByteArray()
        return this
    }
}
