package com.solvolio.digitallibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.database.OurSQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns the ResourceManager.db schema at version 8. Rows are soft-deleted through IsDeleted and
 * later removed one at a time by _id.
 */
final class ResourceManagerDatabaseHelper extends OurSQLiteOpenHelper {
  private static final String TAG = ResourceManagerDatabaseHelper.class.getName();

  private class Version2ResourcesTableData {
    String m_resourceId;
    String m_version;
    String m_resourcePath;
  }

  /**
   * Null unless onUpgrade ran on this instance; otherwise it holds the version before the upgrade,
   * for example 2.
   */
  private Integer m_upgradedVersion;

  ResourceManagerDatabaseHelper(Context context) {
    super(context, "ResourceManager.db", 8);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(
        "create table Resources ("
            + "_id integer primary key autoincrement, "
            + "ResourceId text not null, "
            + "Version text not null, "
            + "ResourcePath text not null, "
            + "IsDeleted bool not null default 0 "
            + ");");
    db.execSQL("create index Resources__id on Resources(_id);");
    db.execSQL("create index Resources_ResourceId on Resources(ResourceId);");
  }

  public Integer getUpgradedVersion() {
    return m_upgradedVersion;
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.i(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);

    // save old version so we can see when we need to perform data conversions
    m_upgradedVersion = oldVersion;

    // Step through each version upgrade in sequence so several upgrades can be applied at once
    int newOldVersion = oldVersion;
    // Only version 2 data is converted. Rows are copied into memory before the drop, and onCreate
    // rebuilds the table with IsDeleted, so restored rows get IsDeleted 0 and new _id values.
    if (oldVersion == 2) {
      // Extract all old data from old table
      List<Version2ResourcesTableData> version2ResourcesData =
          new ArrayList<Version2ResourcesTableData>();
      Cursor cursor =
          db.query(
              "Resources",
              new String[] {"ResourceId", "ResourcePath", "Version"},
              null,
              null,
              null,
              null,
              null);
      while (cursor.moveToNext()) {
        Version2ResourcesTableData tableData = new Version2ResourcesTableData();
        tableData.m_resourceId = cursor.getString(0);
        tableData.m_resourcePath = cursor.getString(1);
        tableData.m_version = cursor.getString(2);
        version2ResourcesData.add(tableData);
      }
      cursor.close();

      // Re-create table in new format
      db.execSQL("drop table if exists Resources;");
      onCreate(db);

      // Save old data to new table
      if (!version2ResourcesData.isEmpty()) {
        // One transaction for all restored rows, so they are inserted together rather than each
        // committing alone.
        db.beginTransaction();
        try {
          for (Version2ResourcesTableData tableData : version2ResourcesData) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("ResourceId", tableData.m_resourceId);
            contentValues.put("ResourcePath", tableData.m_resourcePath);
            contentValues.put("Version", tableData.m_version);
            db.insert("Resources", null, contentValues);
          }
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
      }

      newOldVersion = 3;
    }

    // The checks are chained, not else-if, so one call can walk 2 to 3 to 8. A schema version 9
    // needs the constructor's 8 raised and another step added here.
    if (newOldVersion == 3) {
      // version 4 kept same schema, so do nothing but move to next version.
      newOldVersion = 4;
    }

    if (newOldVersion == 4) {
      // version 5 kept same schema, so do nothing but move to next version.
      newOldVersion = 5;
    }

    if (newOldVersion == 5) {
      // version 6 kept same schema, so do nothing but move to next version.
      newOldVersion = 6;
    }

    if (newOldVersion == 6) {
      // version 7 kept same schema, so do nothing but move to next version.
      newOldVersion = 7;
    }

    if (newOldVersion == 7) {
      // version 8 kept same schema, so do nothing but move to next version.
      newOldVersion = 8;
    }

    // Every start version from 2 through 7 ends here with its rows kept.
    if (newOldVersion == 8) {
      // Upgrade has successfully completed
      Log.i(TAG, "Successfully upgraded database from to 8 without destroying old data");
      return;
    }

    // Not sure what to do with this data format, so just destroy it
    Log.i(TAG, "Upgrading database from version "
            + newOldVersion + " to 8, which will destroy all old data");
    // Any start version not handled above, such as 1, falls through to here and loses all rows.
    db.execSQL("drop table if exists Resources;");
    onCreate(db);
  }

  /**
   * Can return several rows when more than one version of the id is not marked deleted. The caller
   * closes the cursor.
   */
  public Cursor getInstalledResource(SQLiteDatabase db, String resourceId) {
    return db.query(
        "Resources",
        new String[] {"ResourceId", "Version", "ResourcePath"},
        "ResourceId = ? and IsDeleted = 0",
        new String[] {resourceId},
        null,
        null,
        null);
  }

  public Cursor getInstalledResources(SQLiteDatabase db) {
    return db.query(
        "Resources",
        new String[] {"ResourceId", "Version", "ResourcePath"},
        "IsDeleted = 0",
        null,
        null,
        null,
        null);
  }

  /**
   * Marks every version of the id, not just one. Returns false when no row has that id.
   */
  public boolean markResourceForDeletion(SQLiteDatabase db, String resourceId) {
    db.beginTransaction();
    try {
      ContentValues contentValues = new ContentValues();
      contentValues.put("IsDeleted", true);
      final int count =
          db.update("Resources", contentValues, "ResourceId = ?", new String[] {resourceId});
      db.setTransactionSuccessful();
      return count > 0;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * The _id column from this cursor is the recordId that deleteRecord expects.
   */
  public Cursor getRecordsMarkedForDeletion(SQLiteDatabase db) {
    return db.query(
        "Resources",
        new String[] {"_id", "ResourcePath"},
        "IsDeleted = 1",
        null,
        null,
        null,
        null);
  }

  /** 
  Returns true when it successfully deleted one record. 
  */
  public boolean deleteRecord(SQLiteDatabase db, long recordId) {
    db.beginTransaction();
    try {
      // Delete the database row
      int rowsDeletedCount =
          db.delete("Resources", "_id = ?", new String[] {String.valueOf(recordId)});
      db.setTransactionSuccessful();
      // Returns 1 when one row is deleted.  0 if it wasn't deleted.
      return rowsDeletedCount > 0;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Inserts the row first, then optionally marks other versions of the same id deleted. Rows with
   * the same version stay live, so submitting one version twice leaves two live rows.
   */
  public boolean submitRecord(
      SQLiteDatabase db,
      String resourceId,
      String version,
      String resourcePath,
      boolean deleteOldVersions) {
    Log.d(
        TAG,
        String.format(
            "submitRecord(db, %s, %s, %s, %b",
            resourceId, version, resourcePath, deleteOldVersions));
    try {
      db.beginTransaction();

      // Insert row into database
      ContentValues contentValues = new ContentValues();
      contentValues.put("ResourceId", resourceId);
      contentValues.put("Version", version);
      contentValues.put("ResourcePath", resourcePath);
      long rowId = db.insert("Resources", null, contentValues);
      // Returning before setTransactionSuccessful makes endTransaction in the finally block roll
      // the transaction back.
      if (rowId == -1) return false;

      // Delete old versions if requested
      if (deleteOldVersions) {
        ContentValues deletedValues = new ContentValues();
        deletedValues.put("IsDeleted", true);
        int rowsUpdated =
            db.update(
                "Resources",
                deletedValues,
                "ResourceId = ? and Version != ?",
                new String[] {resourceId, version});
        if (rowsUpdated == -1) return false;
      }

      db.setTransactionSuccessful();
      return true;
    } finally {
      db.endTransaction();
    }
  }

  public static String getDatabasePath() {
    Context context = ApplicationUtility.getApplicationContext();
    // This name must match the one passed to the superclass constructor.
    File databaseFile = context.getDatabasePath("ResourceManager.db");
    return databaseFile.getPath();
  }
}
