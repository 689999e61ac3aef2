package com.solvolio.data.sync.client.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Preconditions;
import com.solvolio.core.utility.database.CursorUtility;
import com.solvolio.core.utility.database.DatabaseUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.SyncMilestone;

import java.util.UUID;

/**
 * Contains SQLite helper methods for the sync info and items-to-patch tables.
 */
public class SqliteSyncClientRepositoryUtility {
//#region Public Constants

  public static final String ClientIdKey = "ClientId";

  /**
   * These keys are stored in the Key column, so renaming one makes values already stored under the
   * old key unreadable.
   */
  public static final String ServerIdKey = "ServerId";

  public static final String ServerRevisionKey = "ServerRevision";

  public static final String LastKnownPermissionMilestoneKey = "LastKnownPermissionMilestone";

  public static final String LastKnownItemMilestoneKey = "LastKnownItemMilestone";

  /**
   * This is also the base of the default version table name, "SyncInfoVersion".
   */
  public static final String DefaultSyncInfoTableName = "SyncInfo";

  public static final String SyncContractVersionKey = "SyncContractVersion";

  //#endregion

  //#region Public Methods

  /**
   * Creates the SyncInfo table and inserts a new client ID into the table.
   * @param db An open write transaction to the database.
   */
  public static void createSyncInfoTable(SQLiteDatabase db) {
    // Null arguments mean the default table name, a null server id and a null item milestone.
    createSyncInfoTable(db, null, null, null);
  }

  /**
   * Creates the SyncInfo table and inserts a new client ID into the table.
   * @param db An open write transaction to the database.
   * @param syncInfoTableName The name of the sync info table to create. Defaults to "SyncInfo".
   */
  public static void createSyncInfoTable(SQLiteDatabase db, String syncInfoTableName) {
    createSyncInfoTable(db, syncInfoTableName, null, null);
  }

  /**
   * Creates the SyncInfo table and inserts a new client ID into the table.
   * @param db An open write transaction to the database.
   * @param serverId The server ID to set.
   * @param revisionNumber The revision number to set the milestone revision number to (+1).
   */
  public static void createSyncInfoTableWithServerId(SQLiteDatabase db,
      String serverId, long revisionNumber) {
    // The milestone gets revisionNumber + 1 and no item id, so 41 gives revision 42.
    // Long.MAX_VALUE wraps to Long.MIN_VALUE.
    createSyncInfoTable(db, null, serverId,
        SyncMilestone.fromRevisionNumberAndItemId(revisionNumber + 1, null));
  }

  /**
   * Creates the SyncInfo table and inserts a new client ID into the table.
   * @param db An open write transaction to the database.
   * @param syncInfoTableName The name of the sync info table to create. Defaults to "SyncInfo".
   * @param serverId The server ID to set.
   * @param revisionNumber The revision number to set the milestone revision number to (+1).
   */
  public static void createSyncInfoTableWithServerId(SQLiteDatabase db, String syncInfoTableName,
      String serverId, long revisionNumber) {
    createSyncInfoTable(db, syncInfoTableName, serverId,
        SyncMilestone.fromRevisionNumberAndItemId(revisionNumber + 1, null));
  }

  /** Creates a table for storing items that need to be patched to complete synchronization. */
  public static void createSyncItemsToPatchTable(SQLiteDatabase db) {
    // The table name is fixed and does not depend on the sync info table name. Id as primary key
    // keeps at most one entry per item.
    db.execSQL("create table SyncItemsToPatch ( "
        + "Id text primary key not null, "
        + "Revision integer not null, "
        + "Data blob not null" // Compressed JSON.
        + ")");
  }

  /**
   * Reads an item to patch to complete synchronization from the table.
   * @param connector An object used to interact with the SQLite connection.
   * @param id The item identifier.
   * @param revision The item revision.
   * @param itemType The type of item to read.
   * @return The retrieved item, or null if the item was not found.
   */
  public static <TSyncItem extends SyncItem> TSyncItem readItemToPatch(
      IConnector connector, String id, Long revision, Class<TSyncItem> itemType) {
    byte[] compressedData;
    // A null revision matches the item's entry at any revision.
    if (revision != null) {
      compressedData = connector.executeScalar(
          "select Data from SyncItemsToPatch where Id = ? and Revision = ?",
          CursorUtility.toBlobScalar(),
          id, revision);
    } else {
      compressedData = connector.executeScalar(
          "select Data from SyncItemsToPatch where Id = ?",
          CursorUtility.toBlobScalar(),
          id);
    }

    // A missing row returns null without decompressing or parsing.
    String json = compressedData == null ? null : StringUtility.decompress(compressedData);

    return json == null
        ? null
        : JsonUtility.fromJson(json, itemType);
  }

  /**
   * Adds or updates an item to patch in the table.
   * @param connector An object used to interact with the SQLite connection.
   * @param item The item to patch.
   */
  public static <TSyncItem extends SyncItem> void updateItemToPatch(IConnector connector, TSyncItem item) {
    String json = JsonUtility.toJson(item);
    byte[] compressedData = StringUtility.compress(json);

    // Because Id is the primary key, this replaces any earlier entry for the item, including one
    // at another revision.
    connector.executeNonQuery(
        "insert or replace into SyncItemsToPatch (Id, Revision, Data) values (?, ?, ?)",
        item.getId(), item.getRevisionNumber(), compressedData);
  }

  /**
   * Deletes all items to patch from the table.
   * @param connector An object used to interact with the SQLite connection.
   */
  public static void resetSyncItemsToPatch(IConnector connector) {
    connector.executeNonQuery("delete from SyncItemsToPatch");
  }

  /**
   * Stores a key and value in the sync info table.
   * @param db An open write transaction to the database.
   * @param syncInfoTableName The name of the sync info table.
   * @param key The key to set.
   * @param value The value to set.
   */
  public static void setSyncInfoValue(SQLiteDatabase db, String syncInfoTableName, String key, String value) {
    // The table name is concatenated into the SQL, and only key and value are bound. Key is the
    // primary key, so an existing value is overwritten, and a null value is stored as null.
    db.execSQL("insert or replace into " + syncInfoTableName + " (Key, Value) values (?, ?)", new Object[] { key, value });
  }

  /**
   * Retrieves a value from the sync info table.
   * @param connector An object used to interact with the SQLite connection.
   * @param syncInfoTableName The name of the sync info table containing the key-value pair.
   * @param key The key of the value to retrieve.
   * @return The value, or null if not found.
   */
  public static String getSyncInfoValue(IConnector connector, String syncInfoTableName, String key) {
    // Fails fast on a null table name before it is concatenated into the SQL.
    Preconditions.checkNotNull(syncInfoTableName);

    return connector.executeScalar(
        "select Value from " + syncInfoTableName + " where Key = ? limit 1",
        CursorUtility.toStringScalar(),
        key);
  }

  /**
   * Ensures the sync info version table exists and upgrades the sync info table to the current version if needed.
   * @param connector An object used to interact with the SQLite connection.
   * @param syncInfoTableName The name of the sync info table.
   */
  public static void verifySyncInfoTable(IConnector connector, String syncInfoTableName) {
    SQLiteDatabase db = connector.getConnection();

    // Creating the version table if absent lets the version query run on databases made before
    // that table existed. In that case the query finds no version.
    createSyncInfoVersionTable(db, syncInfoTableName, /*ifNotExists*/true);

    Integer version = getSyncInfoVersion(connector, syncInfoTableName);
    // A missing version row is treated like version 1, the old layout with one row and a column
    // per value.
    if (version == null || version == 1) {
      String clientId;
      String serverId;
      String permissionMilestone;
      String itemMilestone;
      Cursor cursor = null;
      try {
        cursor = connector.executeReader(
          "select ClientId, ServerId, LastKnownPermissionMilestone, LastKnownItemMilestone from " + syncInfoTableName);

        // An old-layout table with no row cannot be migrated, so this throws inside the caller's
        // transaction.
        if (!cursor.moveToFirst()) {
          throw new IllegalStateException("Attempted to upgrade empty " + syncInfoTableName + " table.");
        }

        // The values are read before the table is dropped, since dropping loses them.
        clientId = cursor.getString(0);
        serverId = cursor.getString(1);
        permissionMilestone = cursor.getString(2);
        itemMilestone = cursor.getString(3);
      } finally {
        DatabaseUtility.closeQuietly(cursor);
      }

      // Migrate from version 1 to version 2.
      db.execSQL("drop table " + syncInfoTableName);
      createEmptySyncInfoTable(db, syncInfoTableName);
      setSyncInfoValue(db, syncInfoTableName, ClientIdKey, clientId);
      setSyncInfoValue(db, syncInfoTableName, ServerIdKey, serverId);
      setSyncInfoValue(db, syncInfoTableName, LastKnownPermissionMilestoneKey, permissionMilestone);
      setSyncInfoValue(db, syncInfoTableName, LastKnownItemMilestoneKey, itemMilestone);
      // Recording 2 here lets the check below pass after a migration.
      version = 2;
      insertSyncInfoVersion(db, syncInfoTableName, 2);
    }

    // Any other stored version, such as one higher than c_currentVersion, throws instead of being
    // read.
    if (version != c_currentVersion) {
      throw new IllegalStateException("Could not upgrade " + syncInfoTableName + " from " + version + " to " + c_currentVersion + ".");
    }
  }

//#endregion

  //#region Private Methods

  /**
   * Inserts the specified version into the SyncInfoVersion table. The table must not already contain a version.
   * @param db An open write transaction to the database.
   * @param syncInfoTableName The name of the sync info table.
   * @param version The version to insert.
   */
  private static void insertSyncInfoVersion(SQLiteDatabase db, String syncInfoTableName,
      int version) {
    db.execSQL("insert into " + getSyncInfoVersionTableName(syncInfoTableName) + " (Version) values ( ? )",
        new Object[] { version });
  }

  /**
   * Creates a SyncInfo table without a version or client id.
   * @param db An open write transaction to the database.
   * @param syncInfoTableName The name of the sync info table to create.
   */
  private static void createEmptySyncInfoTable(SQLiteDatabase db, String syncInfoTableName) {
    // Key as primary key is what makes insert or replace in setSyncInfoValue overwrite an existing
    // value.
    db.execSQL("create table " + syncInfoTableName + " (Key text primary key not null, Value text)");
  }

  /**
   * Returns the version of the sync info table or null if no version is stored.
   * @param connector An object used to interact with the SQLite connection.
   * @param syncInfoTableName The name of the sync info table.
   * @return The version of the sync info table or null.
   */
  private static Integer getSyncInfoVersion(IConnector connector, String syncInfoTableName) {
    return connector.executeScalar(
        "select Version from " + getSyncInfoVersionTableName(syncInfoTableName),
        CursorUtility.toIntegerScalar());
  }

  /**
   * Creates the SyncInfoVersion table.
   * @param db An open write transaction to the database.
   * @param syncInfoTableName The name of the sync info table for which to create a version table.
   * @param ifNotExists True to check for existence.
   */
  private static void createSyncInfoVersionTable(SQLiteDatabase db, String syncInfoTableName,
      boolean ifNotExists) {
    if (syncInfoTableName == null)
      syncInfoTableName = SqliteSyncClientRepositoryUtility.DefaultSyncInfoTableName;

    // Without ifNotExists, SQLite fails if the table already exists.
    db.execSQL("create table " + (ifNotExists ? "if not exists " : "")
        + getSyncInfoVersionTableName(syncInfoTableName) + " (Version int not null)");
  }

  /**
   * Creates the SyncInfo table and inserts a new client ID into the table.
   * @param db An open write transaction to the database.
   * @param syncInfoTableName The name of the sync info table to create. Defaults to "SyncInfo".
   * @param serverId The server ID to insert into the sync info table.
   * @param itemMilestone The milestone to set the item position to.
   */
  private static void createSyncInfoTable(SQLiteDatabase db, String syncInfoTableName,
      String serverId, SyncMilestone itemMilestone) {
    if (syncInfoTableName == null)
      syncInfoTableName = DefaultSyncInfoTableName;

    // This is a plain create, so it fails when the table already exists.
    createEmptySyncInfoTable(db, syncInfoTableName);
    createSyncInfoVersionTable(db, syncInfoTableName, /*ifNotExists*/false);

    // New tables start at the current version, so verifySyncInfoTable performs no migration on
    // them.
    insertSyncInfoVersion(db, syncInfoTableName, c_currentVersion);

    // Each creation generates a new random client id.
    setSyncInfoValue(db, syncInfoTableName, ClientIdKey, UUID.randomUUID().toString());
    setSyncInfoValue(db, syncInfoTableName, ServerIdKey, serverId);
    // No permission milestone is written, so reading it returns null until one is set.
    setSyncInfoValue(db, syncInfoTableName, LastKnownItemMilestoneKey, itemMilestone != null ? itemMilestone.toString() : null);
  }

  /** Returns the version table for the specified SyncInfo table. */
  private static String getSyncInfoVersionTableName(String syncInfoTableName) {
    // For example, "SyncInfo" becomes "SyncInfoVersion".
    return syncInfoTableName + "Version";
  }

  //#endregion

  //#region Private Data Members

  /** The current version of the sync info table format. */
  static final int c_currentVersion = 2;

  //#endregion
}
