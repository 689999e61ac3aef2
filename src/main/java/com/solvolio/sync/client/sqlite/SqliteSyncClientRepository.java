package com.solvolio.sync.client.sqlite;

import android.database.Cursor;
import android.util.Log;

import com.solvolio.sync.SyncItem;
import com.solvolio.sync.SyncMilestone;
import com.solvolio.sync.client.SyncClientItemState;
import com.solvolio.sync.client.database.DatabaseSyncClientRepository;
import com.solvolio.core.utility.database.Scope;
import com.solvolio.utility.data.CursorUtility;
import com.solvolio.core.utility.database.IConnector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Base class for SQLite-based sync client repository.
 * @param <TSyncItem> Concrete sync item type. See {@link SyncItem}.
 */
public abstract class SqliteSyncClientRepository<TSyncItem extends SyncItem> extends DatabaseSyncClientRepository<TSyncItem> {
    private static final String TAG = SqliteSyncClientRepository.class.getCanonicalName();
    private Scope m_connection;
    private IConnector m_connector;
    /**
     * Set only after the first schema check commits. Later openConnection calls on this instance
     * then skip the upgrade transaction.
     */
    private boolean m_syncInfoVerified;

    /**
     * Initializes a new instance of this class.
     */
    protected SqliteSyncClientRepository() {
    }

    /**
     * Starts database transaction.
     * @return Transaction scope, which commits itself by default and can be rolled back explicitly.
     */
    @Override
    protected final Scope beginTransaction() {
        return m_connector.beginTransaction();
    }

    /**
     * Commits the current database transaction.
     */
    @Override
    protected final void commitTransaction() {
        m_connector.commitTransaction();
    }

    /**
     * Creates the connector, which will be used to open connections to the SQLite database.
     * @return Connector instance.
     */
    protected abstract IConnector createConnector();

    /**
     * Gets connector, which is used to manipulate SQLite database.
     * @return Connector instance.
     */
    protected final IConnector getConnector() {
        return m_connector;
    }

    @Override
    protected final String getDatabaseId() {
        // The database ID is the stored ClientId value. Tables created by the utility get a random
        // UUID here, and an upgrade keeps the old one.
        return SqliteSyncClientRepositoryUtility.getSyncInfoValue(m_connector, getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.ClientIdKey);
    }

    /**
     * Gets SQLite sync info table name. The default value is "SyncInfo".  Override to use a different name.
     * @return Name of the table that contains sync info.
     */
    protected String getDefaultSyncInfoTableName() {
        return SqliteSyncClientRepositoryUtility.DefaultSyncInfoTableName;
    }

    /**
     * Converts the item ID to the value stored in the ID column of the sync table. By default the ID is used as is.
     * @param id Item ID.
     * @return Value of the ID column for the item.
     */
    protected Object getItemDatabaseId(String id) {
        return id;
    }

    /**
     * Gets SQLite database schema for the sync table.
     * @return SQLite database schema for the sync table.
     */
    protected abstract SqliteSyncClientRepositoryItemSchema getItemSchema();

    /**
     * Starts the SQLite connection.
     * @return Connection scope, which closes the connection on destruction.
     */
    @Override
    protected final Scope openConnection() {
        // Each call replaces m_connector and m_connection. The returned scope closes whichever
        // connection the fields hold when it runs.
        m_connector = createConnector();
        m_connection = m_connector.openConnection();
        // The schema check and upgrade run in their own transaction. If verification throws, the
        // commit is skipped and the flag stays false, so the next openConnection tries again.
        if (!m_syncInfoVerified) {
            // Try to upgrade the db schema if needed.
            Scope transaction = null;
            try {
                transaction = m_connector.beginTransaction();
                SqliteSyncClientRepositoryUtility.verifySyncInfoTable(m_connector, getDefaultSyncInfoTableName());
                m_connector.commitTransaction();
            } finally {
                if (transaction != null) {
                    transaction.close();
                }
            }

            m_syncInfoVerified = true;
        }

        //noinspection Anonymous2MethodRef
        return new Scope(new Runnable() {
            @Override
            public void run() {
                // Closing the returned scope closes both the connection scope and the connector.
                closeConnection();
            }
        });
    }

    /**
     * Reads ID of the server that the sync database was last synced with.
     * @return Server ID string or null, if it is not set.
     */
    @Override
    public final String getServerId() {
        // This method opens its own connection. The other accessors use m_connector directly, so
        // openConnection must already have been called.
        Scope connection = openConnection();
        try {
            return getServerIdCore();
        }
        finally {
            connection.close();
        }
    }

    /**
     * Sets the ID of the server that the sync database was last synced with.
     * @param serverId Server ID.
     */
    @Override
    protected final void setServerIdCore(String serverId) {
        SqliteSyncClientRepositoryUtility.setSyncInfoValue(m_connector.getConnection(), getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.ServerIdKey, serverId);
    }

    /**
     * Gets the current {@link SyncMilestone} used by the sync protocol to communicate with the server.
     * @return Current {@link SyncMilestone}, or null if none exists.
     */
    @Override
    protected final SyncMilestone getLastKnownItemMilestone() {
        return SyncMilestone.fromString(SqliteSyncClientRepositoryUtility.getSyncInfoValue(m_connector, getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.LastKnownItemMilestoneKey));
    }

    /**
     * Sets current {@link SyncMilestone} used by the sync protocol to communicate with the server.
     * @param milestone Current {@link SyncMilestone}
     */
    @Override
    protected final void setLastKnownItemMilestone(SyncMilestone milestone) {
        // A null milestone is written as a NULL value under the key rather than removing the key.
        String milestoneString = milestone != null ? milestone.toString() : null;
        SqliteSyncClientRepositoryUtility.setSyncInfoValue(m_connector.getConnection(), getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.LastKnownItemMilestoneKey, milestoneString);
    }

    /**
     * Gets the {@link SyncMilestone} previously obtained from the server.
     * @return {@link SyncMilestone}, or null if none exists.
     */
    @Override
    protected final SyncMilestone getLastKnownPermissionMilestone() {
        return SyncMilestone.fromString(SqliteSyncClientRepositoryUtility.getSyncInfoValue(m_connector, getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.LastKnownPermissionMilestoneKey));
    }

    /**
     * Sets {@link SyncMilestone} obtained from the server.
     * @param milestone {@link SyncMilestone}.
     */
    @Override
    protected final void setLastKnownPermissionMilestone(SyncMilestone milestone) {
        String milestoneString = milestone != null ? milestone.toString() : null;
        SqliteSyncClientRepositoryUtility.setSyncInfoValue(m_connector.getConnection(), getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.LastKnownPermissionMilestoneKey, milestoneString);
    }

    /**
     * Gets the sync state of the indicated item.
     * @param itemId ID of the sync item whose state should be determined.
     * @return Item {@link SyncItem} state.
     */
    @Override
    public final SyncClientItemState getItemState(String itemId) {
        String sql = String.format("select %s from %s where %s = ? limit 1", getItemSchema().getStateColumnName(), getItemSchema().getTableName(), getItemSchema().getIdColumnName());
        Integer syncState = m_connector.<Integer>executeScalar(sql, CursorUtility.toIntegerScalar(), getItemDatabaseId(itemId));
        // forValue gives null for a missing row, which callers read as "no such item".
        return SyncClientItemState.forValue(syncState);
    }

    /**
     * Gets the IDs of sync items with the indicated sync state.
     * @param state Sync state to find.
     * @return Item IDs for the matching items.
     */
    @Override
    public final Collection<String> getItemIdsWithState(SyncClientItemState state) {
        List<String> result = new ArrayList<String>();
        // State is matched by its numeric value, and every matching row is returned.
        String sql = String.format("select %s from %s where %s = ?", getItemSchema().getIdColumnName(), getItemSchema().getTableName(), getItemSchema().getStateColumnName());
        Cursor cursor = m_connector.executeReader(sql, state.getValue());
        try {
            while (cursor.moveToNext()) {
                // Column 0 is the ID column. getItemStringId converts it back and is the
                // counterpart of getItemDatabaseId.
                final String id = getItemStringId(cursor.getString(0));
                Log.d(TAG, "Found item with state(" + state + "): " + id);
                result.add(id);
            }
        }
        finally {
            cursor.close();
        }

        // The result is read-only, and empty when no row has the state.
        return Collections.unmodifiableCollection(result);
    }

    /**
     * Sets the sync state of the indicated item.
     * The change throws an error if it does not affect exactly one item in the underlying database.
     * @param itemId Item ID.
     * @param syncState Sync state for the item.
     */
    @Override
    protected final void setItemState(String itemId, SyncClientItemState syncState) {
        String sql = String.format("update %s set %s = ? where %s = ?", getItemSchema().getTableName(), getItemSchema().getStateColumnName(), getItemSchema().getIdColumnName());
        final Object itemDatabaseId = getItemDatabaseId(itemId);
        m_connector.executeNonQuery(sql, syncState.getValue(), itemDatabaseId);
        // changes() counts the rows touched by the last statement. A missing item (0) or a
        // duplicated ID (more than 1) aborts with an exception.
        int affected = m_connector.changes();
        if (affected != 1) {
            throw new UnsupportedOperationException(String.format("Unable to set item state (%d rows affected). SQL=%s, ItemId=%s, SyncState=%s", affected, sql, itemDatabaseId, syncState));
        }
    }

    /**
     * Gets the revision number for the indicated item.
     * @param itemId Item ID.
     * @return Revision number for the item, or null if unknown.
     */
    @Override
    protected final Long getItemRevisionNumber(String itemId) {
        String sql = String.format("select %s from %s where %s = ? limit 1", getItemSchema().getRevisionNumberColumnName(), getItemSchema().getTableName(), getItemSchema().getIdColumnName());
        // The boxed Long allows a NULL revision, which resetAllItemsForNewServer writes.
        return m_connector.<Long>executeScalar(sql, CursorUtility.toLongScalar(), getItemDatabaseId(itemId));
    }

    /**
     * Sets the revision number for the indicated item.
     * The change throws an error if it does not affect exactly one item in the underlying database.
     * @param itemId Item ID.
     * @param revisionNumber Revision number to apply to the indicated item.
     */
    @Override
    protected final void setItemRevisionNumber(String itemId, Long revisionNumber) {
        String sql = String.format("update %s set %s = ? where %s = ?", getItemSchema().getTableName(), getItemSchema().getRevisionNumberColumnName(), getItemSchema().getIdColumnName());
        final Object itemDatabaseId = getItemDatabaseId(itemId);
        m_connector.executeNonQuery(sql, revisionNumber, itemDatabaseId);
        int affected = m_connector.changes();
        if (affected != 1) {
            // revisionNumber may be null. %d formats a null argument as "null" instead of
            // throwing.
            throw new UnsupportedOperationException(String.format("Unable to set item revision number (%d rows affected). SQL=%s, ItemId=%s, SyncRevision=%d", affected, sql, itemDatabaseId, revisionNumber));
        }
    }

    /**
     * Determines whether the indicated item is deleted, either by its is deleted flag or, if the schema has none,
     * by its absence from the sync table.
     * @param itemId Item ID.
     * @return true if the item is deleted.
     */
    @Override
    protected boolean isItemDeleted(String itemId) {
        final Object itemDatabaseId = getItemDatabaseId(itemId);
        String isDeletedColumnName = getItemSchema().getIsDeletedColumnName();
        // With a deleted-flag column, a null result counts as not deleted. Without one, deletion
        // is the absence of the row.
        if (isDeletedColumnName != null) {
            String sql = String.format("select %s from %s where %s = ? limit 1", getItemSchema().getIsDeletedColumnName(), getItemSchema().getTableName(), getItemSchema().getIdColumnName());
            Boolean isDeleted = m_connector.<Boolean>executeScalar(sql, CursorUtility.toBooleanScalar(), itemDatabaseId);
            return isDeleted != null ? isDeleted : false;
        }

        String sql = String.format("select 1 from %s where %s = ? limit 1", getItemSchema().getTableName(), getItemSchema().getIdColumnName());
        Long exists = m_connector.<Long>executeScalar(sql, CursorUtility.toLongScalar(), itemDatabaseId);
        // Only a row found by "select 1" counts as present. A null result means deleted.
        return exists == null || exists != 1L;
    }

    /**
     * Makes all items in the local database appear to be new (no known revision), to support replacing the server that the client is connected to.
     */
    @Override
    protected void resetAllItemsForNewServer() {
        String sql;
        // Every item not in state None is marked Modified and loses its revision, so it has no
        // known revision for the new server. Items in state None are left as they are.
        sql = String.format(
                "update %1$s " +
                        "set %2$s = ?, %3$s = null " +
                        "where %2$s <> ?",
                getItemSchema().getTableName(), getItemSchema().getStateColumnName(), getItemSchema().getRevisionNumberColumnName());
        getConnector().executeNonQuery(sql, SyncClientItemState.Modified.getValue(), SyncClientItemState.None.getValue());
    }

    @Override
    protected String getServerIdCore() {
        return SqliteSyncClientRepositoryUtility.getSyncInfoValue(m_connector, getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.ServerIdKey);
    }

    @Override
    protected final String readServerRevision() {
        return SqliteSyncClientRepositoryUtility.getSyncInfoValue(m_connector, getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.ServerRevisionKey);
    }

    @Override
    protected final void writeServerRevision(String serverRevision) {
        SqliteSyncClientRepositoryUtility.setSyncInfoValue(m_connector.getConnection(), getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.ServerRevisionKey, serverRevision);
    }

    /**
     * Returns null when the key was never written. A non-numeric stored value makes
     * Integer.valueOf throw NumberFormatException.
     */
    protected Integer getExistingSyncContractVersion() {
        String existingVersion = SqliteSyncClientRepositoryUtility.getSyncInfoValue(getConnector(), getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.SyncContractVersionKey);
        return existingVersion == null ? null : Integer.valueOf(existingVersion);
    }

    protected void setExistingSyncContractVersion(int syncContractVersion) {
        // Stored as decimal text, so 3 becomes "3", which is what getExistingSyncContractVersion
        // parses.
        SqliteSyncClientRepositoryUtility.setSyncInfoValue(getConnector().getConnection(), getDefaultSyncInfoTableName(), SqliteSyncClientRepositoryUtility.SyncContractVersionKey, String.valueOf(syncContractVersion));
    }

    /**
     * Reads specified item value as string.
     * @param idValue Item ID value.
     * @return Item ID string.
     */
    protected String getItemStringId(Object idValue) {
        // By default the ID column is assumed to hold text. A subclass that overrides
        // getItemDatabaseId should override this as its inverse.
        return (String)idValue;
    }

    /**
     * Closes the connection.
     */
    private void closeConnection() {
        // The connection scope is closed before the connector that created it.
        m_connection.close();
        m_connector.close();
    }
}
