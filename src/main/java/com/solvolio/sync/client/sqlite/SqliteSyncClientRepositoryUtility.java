package com.solvolio.sync.client.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Preconditions;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.sync.SyncItem;
import com.solvolio.sync.SyncMilestone;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.DatabaseUtility;
import com.solvolio.utility.data.CursorUtility;
import com.solvolio.core.utility.database.IConnector;

import java.util.UUID;

/**
 * Sqlite sync client repository utility. Holds the sync info table constants and helpers, including the table upgrade.
 */
public class SqliteSyncClientRepositoryUtility {
    public static final String DefaultSyncInfoTableName = "SyncInfo";

    public static final String ClientIdKey = "ClientId";

    public static final String ServerIdKey = "ServerId";

    public static final String LastKnownPermissionMilestoneKey = "LastKnownPermissionMilestone";

    public static final String LastKnownItemMilestoneKey = "LastKnownItemMilestone";

    public static final String ServerRevisionKey = "ServerRevision";

    public static final String SyncContractVersionKey = "SyncContractVersion";

    /**
     * Version 2 stores sync info as Key/Value rows, while version 1 held one row with a column per
     * value. verifySyncInfoTable upgrades only from 1, so raising this needs a new upgrade step.
     */
    static final int c_currentVersion = 2;

    /**
     * Creates the SQLite database table to contain sync information at the default table name.
     * @param db SQLite database.
     */
    public static void createSyncInfoTable(SQLiteDatabase db) {
        createSyncInfoTable(db, null, null, null);
    }

    /**
     * Creates the SQLite database table to contain sync information.
     * @param db SQLite database.
     * @param tableName Database table name or null to use the default table name.
     */
    public static void createSyncInfoTable(SQLiteDatabase db, String tableName) {
        createSyncInfoTable(db, tableName, null, null);
    }

    /**
     * Creates the SQLite database table to contain sync information at the default table name from the server data that was synced to the database.
     * @param db SQLite database.
     * @param serverId Server ID.
     * @param revisionNumber Revision number of synced data.
     */
    public static void createSyncInfoTableWithServerId(SQLiteDatabase db, String serverId, long revisionNumber) {
        // The stored item milestone starts one past the synced revision, with no item ID. For
        // example, revisionNumber 41 gives a milestone at revision 42.
        createSyncInfoTable(db, null, serverId, SyncMilestone.fromRevisionNumberAndItemId(revisionNumber + 1L, (String) null));
    }

    /**
     * Creates the SQLite database table to contain sync information from the server data that was synced to the database.
     * @param db SQLite database.
     * @param tableName Database table name or null to use the default table name.
     * @param serverId Server ID.
     * @param revisionNumber Revision number of synced data.
     */
    public static void createSyncInfoTableWithServerId(SQLiteDatabase db, String tableName, String serverId, long revisionNumber) {
        // Same +1 rule as above. For example, revisionNumber 41 gives a starting milestone at
        // revision 42.
        createSyncInfoTable(db, tableName, serverId, SyncMilestone.fromRevisionNumberAndItemId(revisionNumber + 1L, (String) null));
    }

    /**
     * Creates the sync items to patch table in the database.
     * @param database SQLite database.
     */
    public static void createSyncItemsToPatchTable(SQLiteDatabase database) {
        // Id is the primary key, so each item has at most one record to patch. updateItemToPatch
        // relies on this for "insert or replace".
        database.execSQL("create table SyncItemsToPatch ( Id text primary key not null, Revision integer not null, Data blob not null)");
    }

    /**
     * Reads sync item to patch from the database.
     * @param connector Database connector.
     * @param itemId Item ID.
     * @param revisionNumber Revision number of the item to read or null to read any revision of the item.
     * @param itemClass Sync item class.
     * @param <TSyncItem> Sync item type.
     * @return Sync item or null, if it does not exist in the database.
     */
    public static <TSyncItem extends SyncItem> TSyncItem readItemToPatch(IConnector connector, String itemId, Long revisionNumber, Class<TSyncItem> itemClass) {
        byte[] data;
        // With a revision, only that exact revision matches. Without one, whatever revision is
        // stored for the item is returned.
        if (revisionNumber != null) {
            data = connector.executeScalar("select Data from SyncItemsToPatch where Id = ? and Revision = ?", CursorUtility.<byte[]>toBlobScalar(), itemId, revisionNumber);
        }
        else {
            data = connector.executeScalar("select Data from SyncItemsToPatch where Id = ?", CursorUtility.<byte[]>toBlobScalar(), itemId);
        }

        String json = null;
        if (data != null) {
            // Data holds compressed JSON, as written by updateItemToPatch.
            json = StringUtility.decompress(data);
        }
        return json != null ? JsonUtility.<TSyncItem>fromJson(json, itemClass) : null;
    }

    /**
     * Saves sync item to the database. Adds a new record or replaces an existing record with the same ID.
     * @param connector Database connector.
     * @param item Sync item to save.
     * @param <TSyncItem> Sync item type.
     */
    public static <TSyncItem extends SyncItem> void updateItemToPatch(IConnector connector, TSyncItem item) {
        byte[] data = StringUtility.compress(JsonUtility.toJson(item));
        // This replaces any earlier record for the same Id, even one at a different revision.
        connector.executeNonQuery("insert or replace into SyncItemsToPatch (Id, Revision, Data) values (?, ?, ?)", item.getId(), item.getRevisionNumber(), data);
    }

    /**
     * Clears the sync items table.
     * @param connector Database connector.
     */
    public static void resetSyncItemsToPatch(IConnector connector) {
        connector.executeNonQuery("delete from SyncItemsToPatch");
    }

    /**
     * Sets a key-value pair in the sync info table.
     * @param connection SQLite connection.
     * @param tableName Database table name or null to use the default table name.
     * @param key Key string.
     * @param value value string.
     */
    public static void setSyncInfoValue(SQLiteDatabase connection, String tableName, String key, String value) {
        // Key is the primary key, so writing an existing key overwrites its value. The table name
        // is concatenated into the SQL, not bound.
        String sql = "insert or replace into " + tableName + " (Key, Value) values (?, ?)";
        connection.execSQL(sql, new Object[] {key, value});
    }

    /**
     * Gets the value for a key in the sync info table.
     * @param connector SQLite connector.
     * @param tableName Database table name or null to use the default table name.
     * @param key Key string.
     * @return Value for the key. Returns null if the key does not exist in the sync info table.
     */
    public static String getSyncInfoValue(IConnector connector, String tableName, String key) {
        // A null table name throws NullPointerException, and no default name is substituted.
        Preconditions.checkNotNull(tableName);

        String sql = "select Value from " + tableName + " where Key = ? limit 1";
        return connector.executeScalar(sql, CursorUtility.<String>toStringScalar(), key);
    }

    /**
     * Upgrades the sync info table if needed.
     * @param connector Database connector.
     * @param syncInfoTableName Sync info table name.
     */
    public static void verifySyncInfoTable(IConnector connector, String syncInfoTableName) {
        SQLiteDatabase connection = connector.getConnection();

        // Ensure the version table exists.
        createSyncInfoVersionTable(connection, syncInfoTableName, true);

        // The version table was just created if it was absent, so a database without a version row
        // reads null here and is treated as version 1.
        Integer version = getSyncInfoVersion(connector, syncInfoTableName);
        if (version == null) {
            // Assume the version has never been set.
            // Set version to 1 and fall through for version upgrade.
            version = 1;
        }

        if (version == 1) {
            // Version 1 is upgraded to version 2, which stores the sync info as key-value pairs.
            // The existing values are preserved.
            String clientId = null, serverId = null, permissionMilestoneString = null, itemMilestoneString = null;
            Cursor cursor = null;
            try {
                cursor = connector.executeReader("select ClientId, ServerId, LastKnownPermissionMilestone, LastKnownItemMilestone from " + syncInfoTableName);
                // An empty old table cannot be migrated, so the upgrade stops with an exception.
                cursor.moveToFirst();
                if (cursor.isBeforeFirst()) {
                    // Cursor is empty.
                    throw new IllegalStateException("Attempted to upgrade empty " + syncInfoTableName + " table.");
                }

                // Only the first row of the version 1 table is carried over.
                clientId = cursor.getString(0);
                serverId = cursor.getString(1);
                permissionMilestoneString = cursor.getString(2);
                itemMilestoneString = cursor.getString(3);
            }
            finally {
                DatabaseUtility.closeQuietly(cursor);
            }

            // The old values are held in memory before the drop. The key-value table reuses the
            // same name.
            connection.execSQL("drop table " + syncInfoTableName);

            createEmptySyncInfoTable(connection, syncInfoTableName); // Intentionally do not insert version yet.

            setSyncInfoValue(connection, syncInfoTableName, ClientIdKey, clientId);
            setSyncInfoValue(connection, syncInfoTableName, ServerIdKey, serverId);
            setSyncInfoValue(connection, syncInfoTableName, LastKnownPermissionMilestoneKey, permissionMilestoneString);
            setSyncInfoValue(connection, syncInfoTableName, LastKnownItemMilestoneKey, itemMilestoneString);

            version = 2;
            // Recording version 2 last marks the upgrade as complete.
            insertSyncInfoVersion(connection, syncInfoTableName, version);
        }

        // Any other version, such as a newer one, ends here with an exception instead of being
        // used.
        if (version != c_currentVersion) {
            throw new IllegalStateException("Could not upgrade " + syncInfoTableName + " from " + version + " to " + c_currentVersion + ".");
        }
    }

    /**
     * Inserts a version record into the sync info table.
     * @param db SQLite database.
     * @param syncInfoTableName Database table name or null to use the default table name.
     * @param version Version number.
     */
    private static void insertSyncInfoVersion(SQLiteDatabase db, String syncInfoTableName, int version) {
        // This is a plain insert, not a replace, so it must run only once per version table, which
        // is expected to hold a single row.
        String sql = "insert into " + getSyncInfoVersionTableName(syncInfoTableName) + " (Version) values ( ? )";
        db.execSQL(sql, new Object[] { version });
    }

    /**
     * Creates an empty sync info table.
     * @param db SQLite database.
     * @param tableName Database table name or null to use the default table name.
     */
    private static void createEmptySyncInfoTable(SQLiteDatabase db, String tableName) {
        String sql = "create table " + tableName + " (Key text primary key not null, Value text)";
        db.execSQL(sql);
    }

    /**
     * Gets sync info version number.
     * @param connector Database connector.
     * @param syncInfoTableName Database table name or null to use the default table name.
     * @return Version number or null if the version info is unknown (i.e. when the database version is 1).
     */
    private static Integer getSyncInfoVersion(IConnector connector, String syncInfoTableName) {
        String sql = "select Version from " + getSyncInfoVersionTableName(syncInfoTableName);
        // Reads the Version of the first row, or null when the table is empty.
        return connector.executeScalar(sql, CursorUtility.<Integer>toIntegerScalar());
    }

    /**
     * Creates the SQLite database table to contain sync information version information.
     * @param db SQLite database.
     * @param tableName Database table name or null to use the default table name.
     * @param ifNotExists true to create table only if it doesn't exist.
     */
    private static void createSyncInfoVersionTable(SQLiteDatabase db, String tableName, boolean ifNotExists) {
        String createSql = "create table ";
        if (ifNotExists) {
            createSql += "if not exists ";
        }
        if (tableName == null) {
            tableName = DefaultSyncInfoTableName;
        }
        createSql += getSyncInfoVersionTableName(tableName);
        createSql += " (Version int not null)";
        db.execSQL(createSql);
    }

    /**
     * Creates the SQLite database table to contain sync information.
     * @param db SQLite database.
     * @param tableName Database table name or null to use the default table name.
     * @param serverId Server ID.
     * @param milestone The milestone to start with when syncing with the server.
     */
    private static void createSyncInfoTable(SQLiteDatabase db, String tableName, String serverId, SyncMilestone milestone) {
        if (tableName == null) {
            tableName = DefaultSyncInfoTableName;
        }

        // This fails if the table already exists, because no "if not exists" is used here.
        createEmptySyncInfoTable(db, tableName);

        // Create version table and record the current version.
        createSyncInfoVersionTable(db, tableName, false);
        // The current version is recorded right away, so verifySyncInfoTable will not upgrade a
        // table created here.
        insertSyncInfoVersion(db, tableName, c_currentVersion);

        // Every new table gets a fresh random client ID, which getDatabaseId later returns.
        setSyncInfoValue(db, tableName, ClientIdKey, UUID.randomUUID().toString());
        setSyncInfoValue(db, tableName, ServerIdKey, serverId);
        // No permission milestone is stored here.
        setSyncInfoValue(db, tableName, LastKnownItemMilestoneKey, milestone != null ? milestone.toString() : null);
    }

    private static String getSyncInfoVersionTableName(String syncInfoTableName) {
        // For example, "SyncInfo" gives "SyncInfoVersion".
        return syncInfoTableName + "Version";
    }
}
