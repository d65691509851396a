/*
 * Abstraction over a SQLite open helper that hands out readable and writable SqlDatabase handles.
 * Nested listeners receive the database on configure, and on upgrade together with the old and new
 * version numbers. SqlDatabase is Closeable, so it works in try-with-resources.
 */
package data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.io.Closeable;

public interface OpenHelper {

    SqlDatabase getReadableDatabase();

    SqlDatabase getWritableDatabase();

    public interface OnConfigureListener {
        void onConfigure(SqlDatabase database);
    }

    public interface OnUpgradeListener {
        void onUpgrade(SqlDatabase database, int oldVersion, int newVersion);
    }

    public interface SqlDatabase extends Closeable {
        void beginTransaction();

        SQLiteStatement compileStatement(String sql);

        void endTransaction();

        void execSQL(String sql);

        Cursor rawQuery(String sql, String[] args);

        void setTransactionSuccessful();
    }
}
