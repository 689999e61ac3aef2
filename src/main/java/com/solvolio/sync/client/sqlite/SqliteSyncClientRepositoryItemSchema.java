package com.solvolio.sync.client.sqlite;

/**
 *  SQLite database schema for the sync table.
 */
public class SqliteSyncClientRepositoryItemSchema {
    /**
     * Immutable holder of table and column names. The repository puts these names into SQL text
     * with String.format rather than binding them, so each must be a valid SQLite identifier.
     */
    private final String m_idColumnName;
    /**
     * Null means there is no deleted-flag column, and isItemDeleted checks for the row's absence
     * instead.
     */
    private final String m_isDeletedColumnName;
    private final String m_revisionNumberColumnName;
    private final String m_stateColumnName;
    private final String m_tableName;

    /**
     * Initializes a new instance of this class.
     * @param tableName Name of the table that contains sync items.
     * @param idColumnName Name of the ID column in the table.
     * @param stateColumnName Name of the state column in the table.
     * @param revisionNumberColumnName Name of the revision number column in the table.
     * @param isDeletedColumnName Name of the is deleted flag column or null, if there is none and deletion is indicated by absence of the item from the table.
     */
    public SqliteSyncClientRepositoryItemSchema(String tableName, String idColumnName, String stateColumnName, String revisionNumberColumnName, String isDeletedColumnName) {
        m_tableName = tableName;
        m_idColumnName = idColumnName;
        m_stateColumnName = stateColumnName;
        m_revisionNumberColumnName = revisionNumberColumnName;
        m_isDeletedColumnName = isDeletedColumnName;
    }

    public final String getIdColumnName() {
        return m_idColumnName;
    }

    public final String getIsDeletedColumnName() {
        return m_isDeletedColumnName;
    }

    public final String getRevisionNumberColumnName() {
        return m_revisionNumberColumnName;
    }

    public final String getStateColumnName() {
        return m_stateColumnName;
    }

    public final String getTableName() {
        return m_tableName;
    }
}
