/*
 * Records each connection as a new RecentServer row, stamped with the current time, through one
 * shared insert statement built in the constructor. Each insert runs in its own transaction and
 * releases the statement in finally.
 */
package entity;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Writes RecentServer rows, each in its own transaction.
 */
public final class RecentServerDao_Impl implements RecentServerDao {
  public final RoomDatabase database;

  public final SharedSQLiteStatement insertStatement;

  public RecentServerDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The reserved columns are written as literals, so only three values are bound.
        return "INSERT INTO `RecentServer` (`name`,`addr`,`time`,`reserved1`,`reserved2`) VALUES (?,?,?,'','')";
      }
    };
  }

  public static List<Class<?>> create() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final String name, final String addr) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = insertStatement.acquire();
    _stmt.bindString(1, name);
    _stmt.bindString(2, addr);
    // Wall-clock milliseconds from the device clock.
    _stmt.bindLong(3, System.currentTimeMillis());
    database.beginTransaction();
    try {
      // A plain INSERT, so connecting to the same server again adds another row; the new row id is
      // returned.
      final long _result = _stmt.executeInsert();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      insertStatement.release(_stmt);
    }
  }
}
