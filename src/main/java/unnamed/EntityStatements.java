/*
 * Builds and caches the SQL text and compiled statements for one table, using greenDAO SqlUtils
 * with the table name, all columns and key columns given at construction. Each item is created on
 * its first request and reused afterwards. SQL strings sit in volatile fields without a lock, so
 * concurrent first calls may build equal strings twice, which does no harm. The insert,
 * insert-or-replace, update and delete getters compile outside a lock and then publish under
 * synchronized(this), so exactly one compiled statement per kind is kept and returned.
 */
package unnamed;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;

public class EntityStatements {
    private final Database database;
    private DatabaseStatement insertStatement;
    private DatabaseStatement insertOrReplaceStatement;
    private DatabaseStatement updateStatement;
    private DatabaseStatement deleteStatement;
    private DatabaseStatement countStatement;
    private volatile String selectKeysSql;
    private final String tableName;
    private final String[] allColumns;
    private final String[] keyColumns;
    private volatile String selectAllSql;
    private volatile String selectByRowIdSql;
    private volatile String selectByKeySql;

    /**
     * The arrays are kept as passed in. allColumns feeds the inserts, the update's SET list and
     * the select-all text. keyColumns feeds the WHERE clauses of the delete, update and
     * select-by-key statements.
     */
    public EntityStatements(Database db, String tableName, String[] allColumns, String[] keyColumns) {
        database = db;
        this.tableName = tableName;
        this.allColumns = allColumns;
        this.keyColumns = keyColumns;
    }

    /**
     * Built on getSelectAllSql, so it reuses the same column list and the alias T, and adds a
     * ROWID filter.
     */
    public String getSelectByRowIdSql() {
        if (selectByRowIdSql == null) {
            selectByRowIdSql = getSelectAllSql() + "WHERE ROWID=?";
        }
        return selectByRowIdSql;
    }

    /**
     * Gets the statement for deleting an entity by key.
     */
    public DatabaseStatement getDeleteStatement() {
        // The cheap null check skips compiling once a statement exists. Compiling happens outside
        // the lock so other threads are not blocked while SQL is prepared.
        if (deleteStatement == null) {
            String sql = SqlUtils.createSqlDelete(tableName, keyColumns);
            DatabaseStatement newDeleteStatement = database.compileStatement(sql);
            synchronized (this) {
                if (deleteStatement == null) {
                    deleteStatement = newDeleteStatement;
                }
            }
            // If another thread published its statement first, this thread's copy is closed rather
            // than leaked, and the shared one is returned.
            if (deleteStatement != newDeleteStatement) {
                newDeleteStatement.close();
            }
        }
        return deleteStatement;
    }

    /**
     * Gets the statement for inserting an entity (all properties are inserted).
     */
    public DatabaseStatement getInsertStatement() {
        // Plain INSERT fails on a key conflict. The insert-or-replace variant below differs only
        // in its verb.
        if (insertStatement == null) {
            String sql = SqlUtils.createSqlInsert("INSERT INTO ", tableName, allColumns);
            DatabaseStatement newInsertStatement = database.compileStatement(sql);
            synchronized (this) {
                if (insertStatement == null) {
                    insertStatement = newInsertStatement;
                }
            }
            if (insertStatement != newInsertStatement) {
                newInsertStatement.close();
            }
        }
        return insertStatement;
    }

    /**
     * Gets the statement for inserting or replacing an entity (all properties are inserted).
     */
    public DatabaseStatement getInsertOrReplaceStatement() {
        // INSERT OR REPLACE overwrites an existing row with the same key instead of failing.
        if (insertOrReplaceStatement == null) {
            String sql = SqlUtils.createSqlInsert("INSERT OR REPLACE INTO ", tableName, allColumns);
            DatabaseStatement newInsertOrReplaceStatement = database.compileStatement(sql);
            synchronized (this) {
                if (insertOrReplaceStatement == null) {
                    insertOrReplaceStatement = newInsertOrReplaceStatement;
                }
            }
            if (insertOrReplaceStatement != newInsertOrReplaceStatement) {
                newInsertOrReplaceStatement.close();
            }
        }
        return insertOrReplaceStatement;
    }

    /**
     * Selects only the key columns, under alias T.
     */
    public String getSelectKeysSql() {
        if (selectKeysSql == null) {
            selectKeysSql = SqlUtils.createSqlSelect(tableName, "T", keyColumns, false);
        }
        return selectKeysSql;
    }

    public String getSelectAllSql() {
        if (selectAllSql == null) {
            selectAllSql = SqlUtils.createSqlSelect(tableName, "T", allColumns, false);
        }
        return selectAllSql;
    }

    /**
     * Adds one equality condition per key column, qualified with alias T, to the select-all text.
     * The result is cached like the other strings.
     */
    public String getSelectByKeySql() {
        if (selectByKeySql == null) {
            StringBuilder builder = new StringBuilder(getSelectAllSql());
            builder.append("WHERE ");
            SqlUtils.appendColumnsEqValue(builder, "T", keyColumns);
            selectByKeySql = builder.toString();
        }
        return selectByKeySql;
    }

    /** Gets the statement for updating an entity. */
    public DatabaseStatement getUpdateStatement() {
        // Sets every column in allColumns for the row matched by keyColumns.
        if (updateStatement == null) {
            String sql = SqlUtils.createSqlUpdate(tableName, allColumns, keyColumns);
            DatabaseStatement newUpdateStatement = database.compileStatement(sql);
            synchronized (this) {
                if (updateStatement == null) {
                    updateStatement = newUpdateStatement;
                }
            }
            if (updateStatement != newUpdateStatement) {
                newUpdateStatement.close();
            }
        }
        return updateStatement;
    }

    /** Gets the statement for counting the rows of the table. */
    public DatabaseStatement getCountStatement() {
        // Counts every row of the table. It is compiled on the first call and then reused.
        if (countStatement == null) {
            String sql = SqlUtils.createSqlCount(tableName);
            countStatement = database.compileStatement(sql);
        }
        return countStatement;
    }
}
