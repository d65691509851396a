/*
 * Callback that receives a DatabaseStatements object to compile or query SQL through.
 */
package data.sqlite;

public interface StatementConsumer {
    void accept(DatabaseStatements statements);
}
