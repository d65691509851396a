package com.calnevia.vpn.ss.database

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Update
import java.io.Serializable

/**
 * One server the VPN service can connect to, a row of PrivateDatabase's Profile table. Its columns
 * are the ones PrivateDatabase_Impl creates and validates; ProfileDao_Impl reads and writes them.
 * `flag` is kept in the `country` column.
 */
@Entity
class Profile(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var name: String? = "",
    @ColumnInfo(name = "country")
    var flag: String? = null,
    var premium: Boolean = false,
    var pickForUser: Boolean = false,
    var addr: String = "",
    var signal: Int = 0,
    var host: String = "",
    var remotePort: Int = 0,
    var password: String = "",
    var method: String = "",
    var route: String = "",
    var remoteDns: String = "",
    var proxyApps: Boolean = false,
    var bypass: Boolean = false,
    var udpdns: Boolean = false,
    var ipv6: Boolean = false,
    var metered: Boolean = false,
    var individual: String = "",
    var plugin: String? = null,
    /** The id of the profile that carries UDP, if another one does. */
    var udpFallback: Long? = null,
    var subscription: Int = 0,
    var tx: Long = 0,
    var rx: Long = 0,
    var userOrder: Long = 0,
    /** Set when a change is kept only in the direct-boot copy and not yet in the database. */
    @Ignore
    var dirty: Boolean = false,
) : Serializable {

    /** Implemented by ProfileDao_Impl. */
    @Dao
    interface ProfileDao {
        /**
         * Returns null when no row has this id.
         */
        @Query("SELECT * FROM `Profile` WHERE `id` = :id")
        operator fun get(id: Long): Profile?

        @Query("SELECT * FROM `Profile` WHERE `addr` = :addr ORDER BY `id` LIMIT 1")
        fun getByAddr(addr: String): Profile?

        @Insert
        fun create(value: Profile): Long

        /**
         * Matches by primary key and returns the number of rows changed. That number is 0 when the
         * id is absent, and ProfileManager.updateProfile treats 0 as an error.
         */
        @Update
        fun update(value: Profile): Int
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
