package com.solvolio.data.sync.client.sqlite;

/** Describes the columns and table an item repository uses to store items. */
public class SqliteSyncClientRepositoryItemSchema {
  /**
   * Initializes a new object.
   * @param tableName The name of the table that stores items.
   * @param idColumnName The name of the column that contains the item identifier (primary key).
   * @param stateColumnName The name of the column that contains the item sync state.
   * @param revisionNumberColumnName The name of the column that contains the item revision number.
   * @param isDeletedColumnName The name of the column that determines whether an item is deleted, or null to
   *                            consider an item deleted if it doesn't exist.
   */
  public SqliteSyncClientRepositoryItemSchema(
      String tableName,
      String idColumnName,
      String stateColumnName,
      String revisionNumberColumnName,
      String isDeletedColumnName) {
    // Names are stored as given, without checks. The repository writes them unquoted into SQL
    // text, so they must be valid SQLite identifiers.
    m_tableName = tableName;
    m_idColumnName = idColumnName;
    m_stateColumnName = stateColumnName;
    m_revisionNumberColumnName = revisionNumberColumnName;
    // A null deleted-column name makes isItemDeleted treat a missing row as deleted instead of
    // reading a flag.
    m_isDeletedColumnName = isDeletedColumnName;
  }

  /** Returns the name of the table that stores items. */
  public final String getTableName() { return m_tableName; }

  /** Returns the name of the column that contains the item identifier (primary key). */
  public final String getIdColumnName() { return m_idColumnName; }

  /** Returns the name of the column that contains the item sync state. */
  public final String getStateColumnName() { return m_stateColumnName; }

  /** Returns the name of the column that contains the revision number. */
  public final String getRevisionNumberColumnName() { return m_revisionNumberColumnName; }

  /** Returns the name of the column that determines whether an item is deleted. */
  public final String getIsDeletedColumnName() {
    // May return null, so callers check it before building SQL.
    return m_isDeletedColumnName;
  }

  private final String m_tableName;
  private final String m_idColumnName;
  private final String m_stateColumnName;
  private final String m_revisionNumberColumnName;
  private final String m_isDeletedColumnName;
}
