package com.solvolio.data.sync.client.sqlite;

import android.database.Cursor;
import android.util.Log;

import com.solvolio.core.utility.database.CursorUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.database.Scope;
import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.SyncMilestone;
import com.solvolio.data.sync.client.SyncClientItemState;
import com.solvolio.data.sync.client.database.DatabaseSyncClientRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Base class for SQLite client sync repositories including serialization of all types.
 *
 * @param <TSyncItem> The sync item type supported by the repository.
 */
public abstract class SqliteSyncClientRepository<TSyncItem extends SyncItem> extends DatabaseSyncClientRepository<TSyncItem> {
  //#region Public Methods

  /** Returns the server id. */
  @Override
  public final String getServerId() {
    // getServerIdCore reads through m_connector, so it needs the connection this scope opens. The
    // scope closes it after the value is read.
    try (Scope scope = openConnection()) {
      return getServerIdCore();
    }
  }

  /** Returns an object used to interact with the SQLite connection. */
  protected final IConnector getConnector() {
    return m_connector;
  }

  //endregion

  //#region Protected Methods

  /** Returns the name of the default sync info table. */
  protected String getDefaultSyncInfoTableName() {
    return SqliteSyncClientRepositoryUtility.DefaultSyncInfoTableName;
  }

  /** Creates a new sqlite connector. */
  protected abstract IConnector createConnector();

  /** Returns the schema for the item table. */
  protected abstract SqliteSyncClientRepositoryItemSchema getItemSchema();

  /** Returns a value identifying the database. */
  @Override
  protected final String getDatabaseId() {
    return SqliteSyncClientRepositoryUtility.getSyncInfoValue(m_connector, getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.ClientIdKey);
  }

  /** Opens a connection to the database; the returned scope closes it. */
  @Override
  protected final Scope openConnection() {
    // Every call replaces m_connector and m_connection, so the helpers below always use the most
    // recently opened connection. The returned scope closes whatever those fields hold when it
    // runs.
    m_connector = createConnector();
    m_connection = m_connector.openConnection();

    // Ensure the sync info table exists and is of the correct version.
    if (!m_syncInfoVerified) {
      try (Scope scope = m_connector.beginTransaction()) {
        SqliteSyncClientRepositoryUtility.verifySyncInfoTable(m_connector, getDefaultSyncInfoTableName());

        m_connector.commitTransaction();
      }
      // The flag is set only after the commit returns, so if verification throws it runs again on
      // the next open. The flag is kept per instance.
      m_syncInfoVerified = true;
    }

    // The connection scope is closed before the connector that produced it.
    return new Scope(() -> closeConnection());
  }

  private void closeConnection() {
    m_connection.close();
    m_connector.close();
  }

  /** Begins a transaction with the core database. */
  @Override
  protected final Scope beginTransaction() {
    // Uses the connector from the latest openConnection, so it must be called while that
    // connection is open.
    return m_connector.beginTransaction();
  }

  /** Commits the transaction previously started with the core database. */
  @Override
  protected final void commitTransaction() {
    m_connector.commitTransaction();
  }

  /** Returns the server id. */
  @Override
  protected String getServerIdCore() {
    return SqliteSyncClientRepositoryUtility.getSyncInfoValue(m_connector, getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.ServerIdKey);
  }

  /** Returns the last associated server revision of the repository. */
  @Override
  protected final String readServerRevision() {
    return SqliteSyncClientRepositoryUtility.getSyncInfoValue(m_connector, getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.ServerRevisionKey);
  }

  /** Associates the server revision with the repository. */
  @Override
  protected final void writeServerRevision(String serverRevision) {
    SqliteSyncClientRepositoryUtility.setSyncInfoValue(m_connector.getConnection(), getDefaultSyncInfoTableName(),
        SqliteSyncClientRepositoryUtility.ServerRevisionKey, serverRevision);
  }

  /** Associates the specified server id with the database. */
  @Override
  protected final void setServerIdCore(String serverId) {
    SqliteSyncClientRepositoryUtility.setSyncInfoValue(m_connector.getConnection(), getDefaultSyncInfoTableName(),
        SqliteSyncClientRepositoryUtility.ServerIdKey, serverId);
  }

  /** Returns the last milestone known by the client to have accurate permission records. */
  @Override
  protected final SyncMilestone getLastKnownPermissionMilestone() {
    return SyncMilestone.fromString(SqliteSyncClientRepositoryUtility.getSyncInfoValue(
        m_connector,
        getDefaultSyncInfoTableName(),
        SqliteSyncClientRepositoryUtility.LastKnownPermissionMilestoneKey));
  }

  /** Stores the last milestone known by the client to have accurate permission records. */
  @Override
  protected final void setLastKnownPermissionMilestone(SyncMilestone milestone) {
    // A null milestone is stored as a null value under the key rather than removing the key.
    String milestoneString = milestone != null ? milestone.toString() : null;
    SqliteSyncClientRepositoryUtility.setSyncInfoValue(m_connector.getConnection(),
        getDefaultSyncInfoTableName(),
        SqliteSyncClientRepositoryUtility.LastKnownPermissionMilestoneKey,
        milestoneString);
  }

  /** Returns the last milestone known by the client to have accurate item data. */
  @Override
  protected final SyncMilestone getLastKnownItemMilestone() {
    return SyncMilestone.fromString(SqliteSyncClientRepositoryUtility.getSyncInfoValue(m_connector, getDefaultSyncInfoTableName(),
        SqliteSyncClientRepositoryUtility.LastKnownItemMilestoneKey));
  }

  /** Stores the last milestone known by the client to have accurate item data. */
  @Override
  protected final void setLastKnownItemMilestone(SyncMilestone milestone) {
    String milestoneString = milestone != null ? milestone.toString() : null;
    SqliteSyncClientRepositoryUtility.setSyncInfoValue(m_connector.getConnection(),
        getDefaultSyncInfoTableName(),
        SqliteSyncClientRepositoryUtility.LastKnownItemMilestoneKey,
        milestoneString);
  }

  /** Returns the identifiers of all items with the specified state. */
  @Override
  public final Collection<String> getItemIdsWithState(SyncClientItemState state) {
    List<String> itemIds = new ArrayList<>();

    // Table and column names come from the schema and are written into the SQL text. Only the
    // state value is bound as a parameter.
    String command = String.format(
        "select %s from %s where %s = ?",
        getItemSchema().getIdColumnName(),
        getItemSchema().getTableName(),
        getItemSchema().getStateColumnName());

    try (Cursor cursor = m_connector.executeReader(command, state.getValue())) {
      while (cursor.moveToNext()) {
        // Column 0 is the id column. It is read as text and passed to getItemStringId so
        // subclasses can convert ids stored another way.
        String itemId = getItemStringId(cursor.getString(0));
        Log.d(TAG, "Found item with state(" + state + "): " + itemId);
        itemIds.add(itemId);
      }
    }

    // The list is returned as a read-only view, and it is empty when no row has the state.
    return Collections.unmodifiableCollection(itemIds);
  }

  /**
   * Returns the string item ID for the column value, for item IDs that don't conform to the general string item ID scheme.
   * @param columnValue The column value for the item row
   */
  protected String getItemStringId(Object columnValue) {
    // The default expects a String and throws ClassCastException for any other type.
    return (String)columnValue;
  }

  /** Returns the item sync state. */
  @Override
  public final SyncClientItemState getItemState(String itemId) {
    // The id is converted with getItemDatabaseId so it matches the type stored in the id column.
    return SyncClientItemState.forValue(m_connector.executeScalar(
        String.format(
            "select %s from %s where %s = ? limit 1",
            getItemSchema().getStateColumnName(),
            getItemSchema().getTableName(),
            getItemSchema().getIdColumnName()),
        CursorUtility.toIntegerScalar(),
        getItemDatabaseId(itemId)));
  }

  /**
   * Sets the item sync state.
   *
   * @param itemId The item Id.
   * @param syncState The desired item sync state.
   */
  @Override
  protected final void setItemState(String itemId, SyncClientItemState syncState) {
    String query = String.format(
        "update %s set %s = ? where %s = ?",
        getItemSchema().getTableName(),
        getItemSchema().getStateColumnName(),
        getItemSchema().getIdColumnName());

    Object itemDatabaseId = getItemDatabaseId(itemId);
    m_connector.executeNonQuery(query, syncState.getValue(), itemDatabaseId);

    // Ids are the primary key, so exactly one row should change. Zero means no row has that id,
    // and any count other than one throws.
    int rowsAffected = m_connector.changes();
    if (rowsAffected != 1) {
      throw new UnsupportedOperationException(String.format(
          "Unable to set item state (%d rows affected). SQL=%s, ItemId=%s, SyncState=%s",
          rowsAffected,
          query,
          itemDatabaseId,
          syncState));
    }
  }

  /**
   * Gets the revision number for the item.
   *
   * @param itemId The item Id.
   * @return The revision number for the item or null if there isn't one.
   */
  @Override
  protected final Long getItemRevisionNumber(String itemId) {
    return m_connector.executeScalar(
        String.format(
            "select %s from %s where %s = ? limit 1",
            getItemSchema().getRevisionNumberColumnName(),
            getItemSchema().getTableName(),
            getItemSchema().getIdColumnName()),
        CursorUtility.toLongScalar(),
        getItemDatabaseId(itemId));
  }

  /**
   * Sets or clears the revision number for the item.
   *
   * @param itemId The item Id.
   * @param revisionNumber The revision number or null to clear.
   */
  @Override
  protected final void setItemRevisionNumber(String itemId, Long revisionNumber) {
    String query = String.format(
        "update %s set %s = ? where %s = ?",
        getItemSchema().getTableName(),
        getItemSchema().getRevisionNumberColumnName(),
        getItemSchema().getIdColumnName());

    Object itemDatabaseId = getItemDatabaseId(itemId);
    // A null revision number writes SQL null, clearing the column.
    m_connector.executeNonQuery(query, revisionNumber, itemDatabaseId);

    int rowsAffected = m_connector.changes();
    if (rowsAffected != 1) {
      throw new UnsupportedOperationException(String.format(
          "Unable to set item revision number (%d rows affected). SQL=%s, ItemId=%s, SyncRevision=%d",
          rowsAffected,
          query,
          itemDatabaseId,
          revisionNumber));
    }
  }

  /** Returns whether the item is deleted. */
  @Override
  protected boolean isItemDeleted(String itemId) {
    Object itemDatabaseId = getItemDatabaseId(itemId);
    // When the schema names a deleted-flag column, the flag decides, and a null result counts as
    // not deleted.
    if (getItemSchema().getIsDeletedColumnName() != null) {
      String command = String.format(
          "select %s from %s where %s = ? limit 1",
          getItemSchema().getIsDeletedColumnName(),
          getItemSchema().getTableName(),
          getItemSchema().getIdColumnName());
      Boolean result = m_connector.executeScalar(command, CursorUtility.toBooleanScalar(), itemDatabaseId);
      return result != null && result;
    }

    String command = String.format(
        "select 1 from %s where %s = ? limit 1",
        getItemSchema().getTableName(),
        getItemSchema().getIdColumnName());
    Long result = m_connector.executeScalar(command, CursorUtility.toLongScalar(), itemDatabaseId);
    // Without a flag column, an item counts as deleted unless its row exists, since select 1
    // returns 1 for any existing row.
    return result == null || result != 1;
  }

  /**
   * Returns the item identifier used to reference the item in the database. Subclasses may override this method
   * if ids should be stored using a different data type. By default, the item identifier is a string.
   * @param itemId The identifier of the item received from the server.
   */
  protected Object getItemDatabaseId(String itemId) {
    return itemId;
  }

  /** Resets all items for a new server. */
  @Override
  protected void resetAllItemsForNewServer() {
    // The state column is used twice through positional arguments. Rows not in state None become
    // Modified and get a null revision number. Rows already in None are left as they are.
    String query = String.format(
        "update %1$s set %2$s = ?, %3$s = null where %2$s <> ?",
        getItemSchema().getTableName(),
        getItemSchema().getStateColumnName(),
        getItemSchema().getRevisionNumberColumnName());

    getConnector().executeNonQuery(query, SyncClientItemState.Modified.getValue(), SyncClientItemState.None.getValue());
  }

  /** Returns the stored sync contract version, or null if none is stored. */
  protected Integer getExistingSyncContractVersion() {
    String existingVersion = SqliteSyncClientRepositoryUtility.getSyncInfoValue(
        getConnector(),
        getDefaultSyncInfoTableName(),
        SqliteSyncClientRepositoryUtility.SyncContractVersionKey);

    if (existingVersion == null) {
      return null;
    }

    // Throws NumberFormatException if the stored text is not an integer.
    return Integer.valueOf(existingVersion);
  }

  /** Stores the sync contract version. */
  protected void setExistingSyncContractVersion(int existingVersion) {
    SqliteSyncClientRepositoryUtility.setSyncInfoValue(
        getConnector().getConnection(),
        getDefaultSyncInfoTableName(),
        SqliteSyncClientRepositoryUtility.SyncContractVersionKey,
        String.valueOf(existingVersion));
  }

  //#endregion

  //#region Private Data Members

  private static final String TAG = SqliteSyncClientRepository.class.getName();

  private IConnector m_connector;
  private boolean m_syncInfoVerified;
  private Scope m_connection;

  //#endregion
}
