/*
 * Single-method callback that receives an OpenHelper.SqlDatabase to work with.
 */
package data.sqlite;

public interface DatabaseCallback {
    void run(OpenHelper.SqlDatabase db);
}
