/*
 * Maps AdsUsage objects to the AdsUsage table and back for the AdsUsageDao interface. The
 * constructor builds an insert adapter and an update adapter, and both fill the seven data columns
 * through bindColumns. insert and update each run their adapter inside a transaction on the given
 * database, and getByDateAndPos reads at most one row for a day and position. Some property names
 * differ from their columns: count is impressions, lastTime is lastShowTime and clicks is
 * reserved1.
 */
package entity;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Reads and writes AdsUsage rows, each write in its own transaction.
 */
public final class AdsUsageDao_Impl implements AdsUsage.AdsUsageDao {
  public final RoomDatabase database;

  /**
   * Typed adapters, so bind receives an AdsUsage without a cast.
   */
  public final EntityInsertionAdapter<AdsUsage> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<AdsUsage> updateAdapter;

  public AdsUsageDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<AdsUsage>(database) {
      @Override
      public String createQuery() {
        // id is left out, so SQLite assigns the next one.
        return "INSERT INTO `AdsUsage` (`date`,`pos`,`impressions`,`lastShowTime`,`reserved1`,`reserved2`,`reserved3`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdsUsage value) {
        bindColumns(stmt, value);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AdsUsage>(database) {
      @Override
      public String createQuery() {
        return "UPDATE `AdsUsage` SET `date` = ?,`pos` = ?,`impressions` = ?,`lastShowTime` = ?,`reserved1` = ?,`reserved2` = ?,`reserved3` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdsUsage value) {
        bindColumns(stmt, value);
        // Index 8 is the WHERE id; an id that matches no row makes update return 0.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  // Bind indexes 1 to 7 follow the column lists above.
  static void bindColumns(SupportSQLiteStatement stmt, AdsUsage value) {
    stmt.bindString(1, value.getDate());
    stmt.bindString(2, value.getPos());
    stmt.bindLong(3, value.getCount());
    stmt.bindLong(4, value.getLastTime());
    stmt.bindLong(5, value.getClicks());
    stmt.bindLong(6, value.getReserved2());
    stmt.bindString(7, value.getReserved3());
  }

  /**
   * An empty list of type converters, because every column is text or an integer.
   */
  public static List<Class<?>> create() {
    return Collections.emptyList();
  }

  @Override
  public AdsUsage getByDateAndPos(final String date, final String pos) {
    // LIMIT 1: if a date and position were inserted twice, one row comes back, and with no ORDER
    // BY the query does not say which.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AdsUsage WHERE date = ? AND pos = ? LIMIT 1", 2);
    _statement.bindString(1, date);
    _statement.bindString(2, pos);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // No row for that day and position gives null.
      if (_cursor.moveToFirst()) {
        // Arguments follow the data class's constructor order, with id last, so any reordering of
        // its parameters must be repeated here.
        return new AdsUsage(
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "date")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pos")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "impressions")),
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
      }
      return null;
    } finally {
      // Closed and released in finally, so a throw from a column lookup still returns the pooled
      // statement.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final AdsUsage day) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the id SQLite assigned; the object's own id is left as it was unless the caller
      // stores the result.
      final long _result = insertAdapter.insertAndReturnId(day);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int update(final AdsUsage day) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The count of rows whose id matched: 0 or 1, since id is the primary key.
      final int _result = updateAdapter.handle(day);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
