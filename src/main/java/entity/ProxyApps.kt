package entity

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

/**
 * One row of the ProxyApps table: an installed app and whether the apps filter lets it through the
 * VPN.
 */
@Entity(tableName = "ProxyApps")
data class ProxyApps(
    @PrimaryKey @ColumnInfo(name = "pkg") var packageName: String,
    @ColumnInfo(name = "enable") var enabled: Boolean,
    var reserved1: String = "",
    var reserved2: String = "",
) {
    /** Implemented by ProxyAppsDao_Impl. */
    @Dao
    interface ProxyAppsDao {
        /** Apps already stored keep their flag. */
        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insertAll(apps: List<ProxyApps>)

        /**
         * No WHERE: every stored app is turned on or off at once.
         */
        @Query("UPDATE ProxyApps SET enable = :enabled")
        fun updateAllEnabled(enabled: Boolean)

        /**
         * A package with no row is not added; the update changes nothing.
         */
        @Query("UPDATE ProxyApps SET enable = :enabled WHERE pkg = :packageName")
        fun setEnabled(packageName: String, enabled: Boolean)

        /**
         * pkg is the primary key, so at most one row matches. None gives null.
         */
        @Query("SELECT * FROM ProxyApps WHERE pkg = :packageName")
        fun get(packageName: String): ProxyApps?

        @Query("SELECT COUNT(*) FROM ProxyApps")
        fun count(): Int

        /** The packages the apps filter lets through, for the connection profile. */
        @Query("SELECT pkg FROM ProxyApps WHERE enable = 1")
        fun getEnabledPackages(): List<String>
    }
}
