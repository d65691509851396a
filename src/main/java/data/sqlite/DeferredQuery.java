/*
 * Captures a QueryExecutor, the SQL text and the arguments at construction, and runs the query
 * only when get() is called. Each get calls QueryExecutor.query again, and the args array is
 * stored without a copy.
 */
package data.sqlite;

import runtime.getter.Getter;

public final class DeferredQuery implements Getter {

    public final QueryExecutor source;
    public final String sql;
    public final String[] args;

    public DeferredQuery(QueryExecutor source, String sql, String[] args) {
        this.source = source;
        this.sql = sql;
        this.args = args;
    }

    @Override
    public final Object get() {
        return QueryExecutor.query(this.source, this.sql, this.args);
    }
}
