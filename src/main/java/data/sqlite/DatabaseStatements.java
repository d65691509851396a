/*
 * Compiles SQL into an SQLiteStatement, or runs a query with string arguments that returns a
 * QueryResult.
 */
package data.sqlite;

import android.database.sqlite.SQLiteStatement;

public interface DatabaseStatements {

    SQLiteStatement compileStatement(String sql);

    QueryResult query(String sql, String... args);
}
