/*
 * Opens ResourceSyncManager.db at schema version 1. It creates the SyncResources table, with one
 * row per resource holding a deleted flag, sync state, modified date and revision, and the
 * ResourceSyncInfo table used by the sync repository. onUpgrade remembers the version it upgraded
 * from for ResourceSyncManager.getUpgradedVersion. It keeps data coming from version 1 and
 * rebuilds otherwise. getSyncedResourcesForDownload is the shared query for IDs not flagged
 * deleted.
 */
package com.solvolio.digitallibrary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solvolio.core.utility.database.OurSQLiteOpenHelper;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryUtility;

final class ResourceSyncManagerDatabaseHelper extends OurSQLiteOpenHelper
{
    // =========================================================================================//
    // Static Properties/Fields
    // =========================================================================================//

    private static final String DATABASE_NAME = "ResourceSyncManager.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TAG = "com.solvolio.digitallibrary.ResourceSyncManagerDatabaseHelper";

    // =========================================================================================//
    // Fields
    // =========================================================================================//

    private Integer m_upgradedVersion = null;

    // =========================================================================================//
    // Initialization.
    // =========================================================================================//

    /**
     * Returns a database helper using the specified context.
     *
     * @param context
     *            The Android context.
     */
    ResourceSyncManagerDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, DATABASE_VERSION);
    }

    // =========================================================================================//
    // Protected Instance Methods.
    // =========================================================================================//

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // This table is keyed by resourceID and holds the sync state of each resource.
        db.execSQL("create table SyncResources (ResourceId text primary key, IsDeleted int not null, SyncState int not null, Modified text, SyncRevision int)");
        db.execSQL("create index SyncResources_ResourceId on SyncResources(ResourceId);");
        // Names the info table ResourceSyncInfo, the same name the repository's
        // getDefaultSyncInfoTableName returns.
        SqliteSyncClientRepositoryUtility.createSyncInfoTable(db, "ResourceSyncInfo");
    }

    /**
     * Null unless onUpgrade ran on this helper instance; in that case it holds the version the
     * file had before.
     */
    public Integer getUpgradedVersion() {
        return m_upgradedVersion;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.i(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
        m_upgradedVersion = oldVersion;
        // Version 1 keeps all rows. Any other old version drops SyncResources and rebuilds it
        // through onCreate, losing its sync state.
        switch (oldVersion)
        {
        case 1:
            // Do nothing - upgraded successfully
            Log.i(TAG, "Successfully upgraded database from to 1 without destroying old data");
            break;
        default:
            // Totally destroy database and start over
            Log.i(TAG, "Upgrading database from version " + oldVersion + " to 1, which will destroy all old data");
            db.execSQL("drop table if exists SyncResources;");
            onCreate(db);
        }
    }

    public Cursor getSyncedResourcesForDownload(SQLiteDatabase database) {
        // The caller must close the returned cursor. The text argument "0" still matches, because
        // the column's integer affinity converts it for the comparison.
        return database.query(
                "SyncResources",
                new String[]{"ResourceId"},
                "IsDeleted=?",
                new String[]{"0"},
                null,
                null,
                null);
    }
}
