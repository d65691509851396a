/*
 * Stores, replaces, deletes and reads KeyValuePair rows, each made of a string key, an integer
 * value type and a blob value, through Room. The constructor prepares two reusable statements, an
 * insert-or-replace adapter and a shared delete, and both depend on the database passed in. insert
 * and deleteByKey each run in their own transaction that commits only if the statement returns
 * without throwing. get runs a one-argument select and copies the first row into a new
 * KeyValuePair. Every method first asserts that it is not called inside a suspending transaction.
 */
package com.calnevia.vpn.ss.database;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class KeyValuePairDao_Impl implements KeyValuePair.KeyValuePairDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter insertAdapter;

  public final SharedSQLiteStatement deleteAdapter;

  public KeyValuePairDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique constraint be deleted and replaced by
        // the new one, instead of the insert failing.
        return "INSERT OR REPLACE INTO `KeyValuePair` (`key`,`valueType`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bindEntity(stmt, (KeyValuePair) value);
      }

      // The placeholders 1, 2 and 3 follow the column order key, valueType, value. A null key or
      // value binds SQL NULL, and the int valueType is widened to long.
      public void bindEntity(SupportSQLiteStatement stmt, KeyValuePair value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        stmt.bindLong(2, value.getValueType());
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getValue());
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `KeyValuePair` WHERE `key` = ?";
      }
    };
  }

  /**
   * No type converters are needed, because every column maps directly to a string, an int or a
   * byte array.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final KeyValuePair keyValuePair) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long _result = insertAdapter.insertAndReturnId(keyValuePair);
      // If insertAndReturnId throws, this line is skipped and endTransaction rolls the insert
      // back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteByKey(final String key) {
    database.assertNotSuspendingTransaction();
    // The compiled delete is shared and reused. The release in finally returns it even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    if (key == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, key);
    }
    database.beginTransaction();
    try {
      // This is the number of rows deleted. It is 0 when no row has the key.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public KeyValuePair get(final String key) {
    final String _sql = "SELECT * FROM `KeyValuePair` WHERE `key` = ?";
    // The query is taken from a pool with one argument slot. _statement.release() in finally
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final KeyValuePair _result;
      // Only the first row is read. When no row matches, the result is null rather than an empty
      // object.
      if (_cursor.moveToFirst()) {
        _result = new KeyValuePair();
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final int _tmpValueType;
        // Unlike key and value, valueType is read without a null check.
        _tmpValueType = _cursor.getInt(_cursorIndexOfValueType);
        _result.setValueType(_tmpValueType);
        final byte[] _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getBlob(_cursorIndexOfValue);
        }
        _result.setValue(_tmpValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on every path, including a
      // missing column that throws above.
      _cursor.close();
      _statement.release();
    }
  }
}
