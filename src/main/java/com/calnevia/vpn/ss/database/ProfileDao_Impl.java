/*
 * Turns Profile objects into SQL statements, and cursor rows back into Profile objects, for the
 * ProfileDao interface. The constructor builds an insert adapter and an update adapter, and both
 * fill their values through bindProfile. create and update run their adapter inside a transaction
 * on the given database. get and getByAddr bind their one argument and pass the query to queryOne,
 * which maps a single row and then returns the cursor and the pooled statement. The column order
 * in bindProfile must match the insert and update lists, and the names in queryOne must match the
 * table.
 */
package com.calnevia.vpn.ss.database;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Reads and writes Profile rows, each write in its own transaction. Written by hand in the shape
 * Room generates (no annotation processor runs in this build); the 25 columns follow
 * PrivateDatabase_Impl's CREATE TABLE.
 */
public final class ProfileDao_Impl implements Profile.ProfileDao {
  /**
   * The database that every DAO method's transaction and query runs on; both adapters are bound to
   * it as well.
   */
  public final RoomDatabase database;

  /**
   * Raw type: bind receives an Object and casts it to Profile.
   */
  public final EntityInsertionAdapter insertAdapter;

  /**
   * Raw type, like the insert adapter; its bind also casts to Profile.
   */
  public final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Each adapter reuses one statement built from its createQuery text and fills it through bind
   * for every entity it writes.
   */
  public ProfileDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next id.
        return "INSERT OR ABORT INTO `Profile` (`id`,`name`,`country`,`premium`,`pickForUser`,`addr`,`signal`,`host`,`remotePort`,`password`,`method`,`route`,`remoteDns`,`proxyApps`,`bypass`,`udpdns`,`ipv6`,`metered`,`individual`,`plugin`,`udpFallback`,`subscription`,`tx`,`rx`,`userOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds only the 25 column values, because the insert has no WHERE placeholder.
      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bindProfile(stmt, (Profile) value);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw and undo this statement, so the surrounding
        // transaction is never marked successful.
        return "UPDATE OR ABORT `Profile` SET `id` = ?,`name` = ?,`country` = ?,`premium` = ?,`pickForUser` = ?,`addr` = ?,`signal` = ?,`host` = ?,`remotePort` = ?,`password` = ?,`method` = ?,`route` = ?,`remoteDns` = ?,`proxyApps` = ?,`bypass` = ?,`udpdns` = ?,`ipv6` = ?,`metered` = ?,`individual` = ?,`plugin` = ?,`udpFallback` = ?,`subscription` = ?,`tx` = ?,`rx` = ?,`userOrder` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object object) {
        final Profile value = (Profile) object;
        // Shares the insert's helper, so both writes send the same 25 columns in the same order.
        bindProfile(stmt, value);
        // Index 26 is the WHERE clause's id.
        stmt.bindLong(26, value.getId());
      }
    };
  }

  /**
   * Lists no type converters, because every Profile column reads and writes as a plain integer or
   * text.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long create(final Profile value) {
    // Throws here if the thread is inside a coroutine transaction, before any transaction is
    // opened.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The row id SQLite assigned; ProfileManager.createProfile writes it back into the profile.
      final long _result = insertAdapter.insertAndReturnId(value);
      // Without this call, endTransaction in finally rolls the insert back, which is also what
      // happens when the insert throws.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int update(final Profile value) {
    database.assertNotSuspendingTransaction();
    int _total = 0;
    database.beginTransaction();
    try {
      // The number of rows changed: 0 when no row has this id.
      _total += updateAdapter.handle(value);
      database.setTransactionSuccessful();
      // ProfileManager.updateProfile treats any count other than 1 as a missing profile.
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Profile get(final long id) {
    final String _sql = "SELECT * FROM `Profile` WHERE `id` = ?";
    // Takes a pooled query with one argument slot; queryOne releases it when done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    return queryOne(_statement);
  }

  @Override
  public Profile getByAddr(final String addr) {
    // When several profiles share an address, ORDER BY id picks the one with the lowest id.
    final String _sql = "SELECT * FROM `Profile` WHERE `addr` = ? ORDER BY `id` LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The Kotlin signature is non-null, but a null passed from Java binds NULL, and `addr` = NULL
    // matches no row, so the result is null.
    if (addr == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, addr);
    }
    return queryOne(_statement);
  }

  // Reads the first row of the query into a Profile, or returns null when no row matches.
  private Profile queryOne(final RoomSQLiteQuery _statement) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws when a column is missing, so a table lacking any of the 25
      // columns fails here even when the query finds no row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
      final int _cursorIndexOfPickForUser = CursorUtil.getColumnIndexOrThrow(_cursor, "pickForUser");
      final int _cursorIndexOfAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "addr");
      final int _cursorIndexOfSignal = CursorUtil.getColumnIndexOrThrow(_cursor, "signal");
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfRemotePort = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePort");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfRemoteDns = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDns");
      final int _cursorIndexOfProxyApps = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyApps");
      final int _cursorIndexOfBypass = CursorUtil.getColumnIndexOrThrow(_cursor, "bypass");
      final int _cursorIndexOfUdpdns = CursorUtil.getColumnIndexOrThrow(_cursor, "udpdns");
      final int _cursorIndexOfIpv6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ipv6");
      final int _cursorIndexOfMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "metered");
      final int _cursorIndexOfIndividual = CursorUtil.getColumnIndexOrThrow(_cursor, "individual");
      final int _cursorIndexOfPlugin = CursorUtil.getColumnIndexOrThrow(_cursor, "plugin");
      final int _cursorIndexOfUdpFallback = CursorUtil.getColumnIndexOrThrow(_cursor, "udpFallback");
      final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
      final int _cursorIndexOfTx = CursorUtil.getColumnIndexOrThrow(_cursor, "tx");
      final int _cursorIndexOfRx = CursorUtil.getColumnIndexOrThrow(_cursor, "rx");
      final int _cursorIndexOfUserOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "userOrder");
      final Profile _result;
      // Only the first row is read: id is the primary key, so get sees at most one row, and
      // getByAddr asks for one.
      if (_cursor.moveToFirst()) {
        _result = new Profile();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        // name, country, plugin and udpFallback are the nullable properties, so each is tested for
        // NULL before it is read.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _result.setFlag(null);
        } else {
          _result.setFlag(_cursor.getString(_cursorIndexOfCountry));
        }
        // Booleans are stored as 0 or 1; any nonzero integer reads back as true.
        _result.setPremium(_cursor.getInt(_cursorIndexOfPremium) != 0);
        _result.setPickForUser(_cursor.getInt(_cursorIndexOfPickForUser) != 0);
        _result.setAddr(_cursor.getString(_cursorIndexOfAddr));
        _result.setSignal(_cursor.getInt(_cursorIndexOfSignal));
        _result.setHost(_cursor.getString(_cursorIndexOfHost));
        _result.setRemotePort(_cursor.getInt(_cursorIndexOfRemotePort));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _result.setMethod(_cursor.getString(_cursorIndexOfMethod));
        _result.setRoute(_cursor.getString(_cursorIndexOfRoute));
        _result.setRemoteDns(_cursor.getString(_cursorIndexOfRemoteDns));
        _result.setProxyApps(_cursor.getInt(_cursorIndexOfProxyApps) != 0);
        _result.setBypass(_cursor.getInt(_cursorIndexOfBypass) != 0);
        _result.setUdpdns(_cursor.getInt(_cursorIndexOfUdpdns) != 0);
        _result.setIpv6(_cursor.getInt(_cursorIndexOfIpv6) != 0);
        _result.setMetered(_cursor.getInt(_cursorIndexOfMetered) != 0);
        _result.setIndividual(_cursor.getString(_cursorIndexOfIndividual));
        if (_cursor.isNull(_cursorIndexOfPlugin)) {
          _result.setPlugin(null);
        } else {
          _result.setPlugin(_cursor.getString(_cursorIndexOfPlugin));
        }
        if (_cursor.isNull(_cursorIndexOfUdpFallback)) {
          _result.setUdpFallback(null);
        } else {
          // The long is boxed into the nullable Long property.
          _result.setUdpFallback(_cursor.getLong(_cursorIndexOfUdpFallback));
        }
        _result.setSubscription(_cursor.getInt(_cursorIndexOfSubscription));
        _result.setTx(_cursor.getLong(_cursorIndexOfTx));
        _result.setRx(_cursor.getLong(_cursorIndexOfRx));
        _result.setUserOrder(_cursor.getLong(_cursorIndexOfUserOrder));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including a throw from a column lookup, so the cursor is closed and
      // the pooled statement always goes back.
      _cursor.close();
      _statement.release();
    }
  }

  // Bind indexes 1 to 25 follow the column list of the insert and update queries.
  private static void bindProfile(SupportSQLiteStatement stmt, Profile value) {
    // Index 1 is the id to insert for create and the value of the SET clause for update; update's
    // WHERE id comes separately at index 26.
    stmt.bindLong(1, value.getId());
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    if (value.getFlag() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getFlag());
    }
    // true binds 1 and false binds 0, which queryOne reads back with != 0.
    stmt.bindLong(4, value.getPremium() ? 1 : 0);
    stmt.bindLong(5, value.getPickForUser() ? 1 : 0);
    stmt.bindString(6, value.getAddr());
    stmt.bindLong(7, value.getSignal());
    stmt.bindString(8, value.getHost());
    stmt.bindLong(9, value.getRemotePort());
    stmt.bindString(10, value.getPassword());
    stmt.bindString(11, value.getMethod());
    stmt.bindString(12, value.getRoute());
    stmt.bindString(13, value.getRemoteDns());
    stmt.bindLong(14, value.getProxyApps() ? 1 : 0);
    stmt.bindLong(15, value.getBypass() ? 1 : 0);
    stmt.bindLong(16, value.getUdpdns() ? 1 : 0);
    stmt.bindLong(17, value.getIpv6() ? 1 : 0);
    stmt.bindLong(18, value.getMetered() ? 1 : 0);
    stmt.bindString(19, value.getIndividual());
    if (value.getPlugin() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindString(20, value.getPlugin());
    }
    // A null udpFallback, meaning no separate UDP profile, is stored as SQL NULL, so queryOne
    // reads it back as null.
    if (value.getUdpFallback() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindLong(21, value.getUdpFallback());
    }
    stmt.bindLong(22, value.getSubscription());
    stmt.bindLong(23, value.getTx());
    stmt.bindLong(24, value.getRx());
    stmt.bindLong(25, value.getUserOrder());
  }
}
