package entity

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Update

/**
 * One row of the AdsUsage table: how often an ad position was shown and clicked on one day
 * (date "yyyy-MM-dd").
 */
@Entity(tableName = "AdsUsage")
data class AdsUsage(
    var date: String,
    var pos: String,
    @ColumnInfo(name = "impressions") var count: Int = 0,
    @ColumnInfo(name = "lastShowTime") var lastTime: Long = 0,
    @ColumnInfo(name = "reserved1") var clicks: Int = 0,
    var reserved2: Int = 0,
    var reserved3: String = "",
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
) {
    /** Implemented by AdsUsageDao_Impl. */
    @Dao
    interface AdsUsageDao {
        /**
         * LIMIT 1 keeps only the first match; nothing in the table makes the day and position pair
         * unique.
         */
        @Query("SELECT * FROM AdsUsage WHERE date = :date AND pos = :pos LIMIT 1")
        fun getByDateAndPos(date: String, pos: String): AdsUsage?

        @Insert
        fun insert(day: AdsUsage): Long

        /**
         * Matches by id, so pass a row read from the table or one whose id was set from insert.
         */
        @Update
        fun update(day: AdsUsage): Int
    }
}
