/*
 * Checked exception base that keeps a message, a cause, and an extra sqlState string readable
 * through getSqlState.
 */
package data.sqlite;

public abstract class SqlException extends Exception {

    public final String sqlState;

    public SqlException(String message, Throwable cause, String sqlState) {
        super(message, cause);
        this.sqlState = sqlState;
    }

    public final String getSqlState() {
        return this.sqlState;
    }
}
