/*
 * Records the last time each resource was used in a local SQLite database and syncs those records
 * with a web service. saveResourceUse writes a row marked Modified, emits the new date through
 * ResourceUsesManagerFlow and requests a sync; getLastUseDate reads the date back.
 * initializeSyncClientComponents builds OurSyncClientRepository, which works on the same table
 * through the shared connector provider, and pairs it with a JSON sync service exchanging
 * ResourceUseSyncItem values. Creating that repository registers it as the sync-request callback,
 * so saves made before initializeSyncClientComponents runs raise no sync request. Changes reported
 * by sync are handled by re-reading each resource's date and emitting it through the same flow.
 */
package com.solvolio.commonlogos.resourceuse;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.database.CursorUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.database.OurSQLiteOpenHelper;
import com.solvolio.core.utility.database.Scope;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.data.sync.SyncLatestItemsResult;
import com.solvolio.data.sync.SyncSubmitResult;
import com.solvolio.data.sync.client.ISyncClientComponentsProvider;
import com.solvolio.data.sync.client.SyncClientComponents;
import com.solvolio.data.sync.client.SyncClientItemState;
import com.solvolio.data.sync.client.SyncClientRepository;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepository;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryItemSchema;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryUtility;
import com.solvolio.data.sync.webservice.JsonSyncService;
import com.solvolio.digitallibrary.ConnectorProvider;
import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ResourceUsesManager implements IResourceUsesManager, ISyncClientComponentsProvider {
    /**
     * Set only by OurSyncClientRepository's constructor, so the repository created most recently
     * receives sync requests.
     */
    private SyncRequestedCallback m_syncRequestedCallback;
    /**
     * Shared by the manager and its repository, so both work against the one ResourceUses.db.
     */
    private final ConnectorProvider m_databaseProvider;

    public ResourceUsesManager() {
        Log.i("ResourceUsesManager", "Creating java ResourceUsesManager singleton");
        Context applicationContext = ApplicationUtility.getApplicationContext();
        m_databaseProvider = new ConnectorProvider(new ResourceUsesOpenHelper(applicationContext));
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            Log.i("ResourceUsesManager", "Finalizing ResourceUsesManager singleton");
            // Closes the database provider when the object is finalized; nothing else in this
            // class closes it.
            m_databaseProvider.close();
        } finally {
            super.finalize();
        }
    }

    /**
     * The Modified column holds an ISO 8601 string, which is parsed back into a Date here.
     */
    public Date getLastUseDate(String resourceId) {
        IConnector connector = m_databaseProvider.createConnector();
        try {
            return DateUtility.parseIso8601(
                    connector.executeScalar(
                            "select Modified from ResourceUses where ResourceId = ?",
                            CursorUtility.toStringScalar(),
                            resourceId));
        } finally {
            connector.close();
        }
    }

    @Override
    public void saveResourceUse(String resourceId) {
        IConnector connector = m_databaseProvider.createConnector();
        try {
            // The insert, the row-count check and the commit run inside one transaction, and the
            // events below are raised only after the commit.
            Scope transaction = connector.beginTransaction();
            try {
                Date currentDate = new Date();
                // Insert or replace removes any existing row for the id under the unique index and
                // writes a new one. The subquery is evaluated beforehand, so the old SyncRevision
                // carries over and a first use gets a null revision. The Modified state marks the
                // row for upload.
                connector.executeNonQuery(
                        "insert or replace into ResourceUses (ResourceId, Modified, SyncState, SyncRevision) values (?,?,?, (select SyncRevision from ResourceUses where ResourceId = ?))",
                        resourceId,
                        DateUtility.toIso8601(currentDate, false),
                        SyncClientItemState.Modified.getValue(),
                        resourceId);
                // A row count other than one throws before the commit, so a failed save raises no
                // events.
                if (connector.changes() != 1) {
                    throw new IllegalStateException("Failed to save resource use for resourceId=" + resourceId);
                }
                connector.commitTransaction();
                // Passes the date just written, so no read back from the database is needed.
                raiseResourceUseItemChanged(resourceId, currentDate);
                raiseSyncRequested();
            } finally {
                transaction.close();
            }
        } finally {
            connector.close();
        }
    }

    @Override
    public List<SyncClientComponents> initializeSyncClientComponents() {
        // A new repository is created on each call and becomes the sync-request callback.
        SyncClientRepository repository = new OurSyncClientRepository();
        SyncClientComponents clientComponents = new SyncClientComponents(
                repository,
                new JsonSyncService<>(
                        Uri.parse(getSyncUriString()),
                        repository.getClientId(),
                        new JsonSyncService.TypeFactory<ResourceUseSyncItem>() {
                            @Override
                            public Type getLatestItemsType() {
                                return Types.newParameterizedType(SyncLatestItemsResult.class, ResourceUseSyncItem.class);
                            }

                            @Override
                            public Type getSubmitItemsType() {
                                return Types.newParameterizedType(SyncSubmitResult.class, ResourceUseSyncItem.class);
                            }
                        }));
        return Lists.newArrayList(clientComponents);
    }

    /**
     * Lets saveResourceUse request a sync without depending on the repository type.
     */
    interface SyncRequestedCallback {
        void onSyncRequested(Object caller);
    }

    /**
     * Maps the ResourceUses table onto the sync framework. Item ids seen by sync carry a user
     * prefix, while database ids are bare resource ids.
     */
    private class OurSyncClientRepository extends SqliteSyncClientRepository<ResourceUseSyncItem> implements SyncRequestedCallback {
        private final SqliteSyncClientRepositoryItemSchema m_itemSchema;

        public OurSyncClientRepository() {
            m_syncRequestedCallback = this;
            // Gives the base repository the table name and the names of the id, state and revision
            // columns.
            m_itemSchema = new SqliteSyncClientRepositoryItemSchema("ResourceUses", "ResourceId", "SyncState", "SyncRevision", null);
        }

        @Override
        public String getUserReadableName() {
            return ApplicationUtility.getApplicationContext().getString(R.string.resource_use);
        }

        @Override
        public String getDatabaseName() {
            return m_databaseProvider.getDatabaseName();
        }

        @Override
        public String getSyncItemName() {
            return ResourceUseSyncItem.SERVICE_NAME;
        }

        @Override
        public void onSyncRequested(Object caller) {
            // Tells the sync framework that an item changed after a local save.
            raiseItemModified();
        }

        @Override
        protected IConnector createConnector() {
            return m_databaseProvider.createConnector();
        }

        @Override
        protected SqliteSyncClientRepositoryItemSchema getItemSchema() {
            return m_itemSchema;
        }

        @Override
        protected void createItem(String itemId, SyncClientItemState state) {
            // Writes only the id and state; Modified and SyncRevision stay null until updateItem
            // fills them.
            IConnector connector = m_databaseProvider.createConnector();
            try {
                connector.executeNonQuery(
                        "insert into ResourceUses (ResourceId, SyncState) values (?,?)",
                        getItemDatabaseId(itemId), state.getValue());
                if (connector.changes() != 1) {
                    throw new IllegalStateException("Failed to create resource use sync item");
                }
            } finally {
                connector.close();
            }
        }

        @Override
        protected ResourceUseSyncItem readItem(String itemId) {
            IConnector connector = m_databaseProvider.createConnector();
            try {
                Cursor cursor = connector.executeReader(
                        "select Modified, SyncRevision from ResourceUses where ResourceId = ?",
                        getItemDatabaseId(itemId));
                try {
                    // Returns null when no row exists for the id; column 0 is the ISO 8601 date
                    // string and column 1 the revision.
                    if (cursor.moveToFirst()) {
                        ResourceUseSyncItem syncItem = new ResourceUseSyncItem();
                        syncItem.setId(itemId);
                        syncItem.setModifiedDate(cursor.getString(0));
                        syncItem.setRevisionNumber(cursor.getLong(1));
                        return syncItem;
                    }
                    return null;
                } finally {
                    cursor.close();
                }
            } finally {
                connector.close();
            }
        }

        @Override
        protected void updateItem(ResourceUseSyncItem syncItem, SyncClientItemState state) {
            // An item without a modified date leaves the row untouched and throws nothing.
            if (StringUtility.isNullOrEmpty(syncItem.getModifiedDate())) {
                return;
            }
            IConnector connector = m_databaseProvider.createConnector();
            try {
                Scope transaction = connector.beginTransaction();
                try {
                    connector.executeNonQuery(
                            "update ResourceUses set Modified = ?, SyncRevision = ?, SyncState = ? where ResourceId = ?",
                            syncItem.getModifiedDate(), syncItem.getRevisionNumber(), state.getValue(),
                            getItemDatabaseId(syncItem.getId()));
                    // The row must already exist; an update that matches no row throws before the
                    // commit.
                    if (connector.changes() != 1) {
                        throw new IllegalStateException("Failed to update resource use sync item");
                    }
                    connector.commitTransaction();
                } finally {
                    transaction.close();
                }
            } finally {
                connector.close();
            }
        }

        @Override
        protected void deleteItem(String itemId) {
            IConnector connector = m_databaseProvider.createConnector();
            try {
                connector.executeNonQuery(
                        "delete from ResourceUses where ResourceId = ?",
                        getItemDatabaseId(itemId));
                // Deleting an id that has no row throws.
                if (connector.changes() != 1) {
                    throw new IllegalStateException("Failed to delete resource use sync item");
                }
            } finally {
                connector.close();
            }
        }

        @Override
        protected void reportChangedItems(Iterable<String> changedItemIds, String revisionNumber) {
            // Each changed resource's date is re-read from the database and emitted, so listeners
            // see the values written by sync.
            Iterator<String> iterator = changedItemIds.iterator();
            while (iterator.hasNext()) {
                raiseResourceUseItemChanged(getItemDatabaseId(iterator.next()));
            }
        }

        // Item ids have the form "<userId>/<resourceId>"; 47 is '/'.
        @Override
        protected String getItemDatabaseId(String resourceUseId) {
            // If the id has no slash, indexOf returns -1 and the whole string is kept; "u1/R123"
            // has its slash at index 2, which gives "R123".
            return resourceUseId.substring(resourceUseId.indexOf(47) + 1);
        }

        @Override
        protected String getItemStringId(Object databaseId) {
            // Inverse of getItemDatabaseId: user id "u1" and database id "R123" give "u1/R123".
            return AccountUtility.INSTANCE.getUserId() + "/" + databaseId;
        }
    }

    /**
     * Used for sync-driven changes, where the date has to be read back from the database.
     */
    private void raiseResourceUseItemChanged(String resourceId) {
        raiseResourceUseItemChanged(resourceId, getLastUseDate(resourceId));
    }

    private void raiseResourceUseItemChanged(String resourceId, Date modifiedDate) {
        ResourceUsesManagerFlow.INSTANCE.emitLastUseChanged(resourceId, DateUtility.toIso8601(modifiedDate, false));
    }

    private void raiseSyncRequested() {
        // Copied to a local so the null check and the call see the same value.
        SyncRequestedCallback callback = m_syncRequestedCallback;
        if (callback != null) {
            callback.onSyncRequested(this);
        }
    }

    private String getSyncUriString() {
        // Joins the catalog sync base URI, "uses/apps/", the registration application name and
        // "/sync".
        return LogosBaseUri.getBaseUri().libraryCatalogSyncService +
                "uses/apps/" + CommonLogosServices.getProductConfiguration().getRegistrationApplicationName() + "/sync";
    }

    private class ResourceUsesOpenHelper extends OurSQLiteOpenHelper {
        public ResourceUsesOpenHelper(Context context) {
            // Schema version 1 matches the value that onCreate writes to the Info table.
            super(context, "ResourceUses.db", 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // All schema statements are committed together once setTransactionSuccessful is
            // reached.
            db.beginTransaction();
            db.execSQL("create table Info ( Version integer not null );");
            db.execSQL("insert into Info (Version) values (1);");

            db.execSQL("create table ResourceUses(ResourceId text not null,Modified text,SyncState int not null,SyncRevision integer);");
            // The unique index keeps one row per resource, which the insert or replace in
            // saveResourceUse relies on.
            db.execSQL("create unique index ResourceUses_ResourceId on ResourceUses(ResourceId);");
            SqliteSyncClientRepositoryUtility.createSyncInfoTable(db);

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
