/*
 * Keeps one ProxyApps row per package and serves the DAO's reads and writes against a
 * RoomDatabase. The insert adapter and the two shared update statements are built once in the
 * constructor and reused. Each write acquires its statement, binds it, runs it inside its own
 * transaction and releases it in finally. Each read acquires a pooled query, binds it, maps the
 * cursor, then closes the cursor and releases the query even when mapping throws. Every method
 * first checks that it is not being called from inside a suspending Room transaction.
 */
package entity;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes ProxyApps rows, each write in its own transaction.
 */
public final class ProxyAppsDao_Impl implements ProxyApps.ProxyAppsDao {
  public final RoomDatabase database;

  /**
   * Binds all four columns of a ProxyApps into INSERT OR IGNORE, so inserting a package that is
   * already stored changes nothing.
   */
  public final EntityInsertionAdapter<ProxyApps> insertAdapter;

  /**
   * One compiled statement shared across calls; every acquire must be matched by a release.
   */
  public final SharedSQLiteStatement updateAllAdapter;

  public final SharedSQLiteStatement setEnabledAdapter;

  public ProxyAppsDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ProxyApps>(database) {
      @Override
      public String createQuery() {
        // A package already stored keeps its row, and with it the user's choice.
        return "INSERT OR IGNORE INTO `ProxyApps` (`pkg`,`enable`,`reserved1`,`reserved2`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProxyApps value) {
        stmt.bindString(1, value.getPackageName());
        // SQLite has no boolean type, so the flag is stored as 1 or 0; get reads it back with != 0
        // and getEnabledPackages filters on enable = 1.
        stmt.bindLong(2, value.getEnabled() ? 1 : 0);
        stmt.bindString(3, value.getReserved1());
        stmt.bindString(4, value.getReserved2());
      }
    };
    this.updateAllAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE ProxyApps SET enable = ?";
      }
    };
    this.setEnabledAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE ProxyApps SET enable = ? WHERE pkg = ?";
      }
    };
  }

  public static List<Class<?>> create() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<ProxyApps> apps) {
    // Throws if the calling thread is inside a suspending Room transaction, which this blocking
    // transaction cannot join.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list goes through one transaction. For example, with three apps of which one is
      // already stored, two rows are added and the stored row keeps its flag; if anything throws,
      // nothing is committed.
      insertAdapter.insert(apps);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateAllEnabled(final boolean enabled) {
    database.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins.
    final SupportSQLiteStatement _stmt = updateAllAdapter.acquire();
    _stmt.bindLong(1, enabled ? 1 : 0);
    database.beginTransaction();
    try {
      // With no WHERE clause every row takes the flag; on an empty table nothing changes.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Runs after endTransaction, so the shared statement is returned even when the update
      // throws.
      updateAllAdapter.release(_stmt);
    }
  }

  @Override
  public void setEnabled(final String packageName, final boolean enabled) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = setEnabledAdapter.acquire();
    _stmt.bindLong(1, enabled ? 1 : 0);
    // For a package with no row the update touches zero rows and inserts nothing.
    _stmt.bindString(2, packageName);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      setEnabledAdapter.release(_stmt);
    }
  }

  @Override
  public ProxyApps get(final String packageName) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ProxyApps WHERE pkg = ?", 1);
    _statement.bindString(1, packageName);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are found by name, and a missing column throws before any row is read.
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      // No row for the package gives null.
      if (_cursor.moveToFirst()) {
        // pkg is the primary key, so at most one row can match and only the first is read.
        return new ProxyApps(_cursor.getString(_cursorIndexOfPkg), _cursor.getInt(_cursorIndexOfEnable) != 0,
            _cursor.getString(_cursorIndexOfReserved1), _cursor.getString(_cursorIndexOfReserved2));
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ProxyApps", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // COUNT(*) always yields one row; the 0 applies only if the cursor comes back empty.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getEnabledPackages() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT pkg FROM ProxyApps WHERE enable = 1", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Sized to the row count up front. The query has no ORDER BY, so the packages come back in
      // whatever order SQLite returns them.
      final List<String> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
