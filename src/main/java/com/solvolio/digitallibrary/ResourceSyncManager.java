/*
 * Tracks, in its own SQLite database, which resources the user has downloaded or removed by hand,
 * and syncs that list with a web service. Callers mark rows through the create and delete methods,
 * which stamp them Modified. Sync requests from those writes, from overrideV6SyncedResources and
 * from ResourceManager changes fan out through m_syncListeners. Those listeners include the
 * repository once initializeSyncClientComponents has built it. During a sync the framework reads
 * and writes SyncResources rows through the inner repository, and each batch of changed items is
 * passed on to the registered ResourceManagerChangedListeners. getHasInitialSync reads that
 * repository, so initializeSyncClientComponents has to run first.
 */
package com.solvolio.digitallibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.database.CursorUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.data.sync.SyncLatestItemsResult;
import com.solvolio.data.sync.SyncMilestones;
import com.solvolio.data.sync.SyncRequestedListenerManager;
import com.solvolio.data.sync.SyncSubmitResult;
import com.solvolio.data.sync.client.ISyncClientComponentsProvider;
import com.solvolio.data.sync.client.SyncClientComponents;
import com.solvolio.data.sync.client.SyncClientItemState;
import com.solvolio.data.sync.client.database.SyncItemChange;
import com.solvolio.data.sync.client.database.SyncItemChangeKind;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepository;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryItemSchema;
import com.solvolio.data.sync.webservice.JsonSyncService;
import com.solvolio.digitallibrary.mobileresources.MobileResourcesSyncItem;
import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public final class ResourceSyncManager implements ISyncClientComponentsProvider
{
    /**
     * Receives the resource IDs and change kinds that the repository hands over through
     * reportChangedItems.
     */
    public interface ResourceManagerChangedListener {
        public void onDownloadStateChanged(Iterable<ResourceChangedInfo> changes);
    }

    /**
     * Immutable pair of a resource ID and its change kind, built from one SyncItemChange for the
     * listeners.
     */
    public static final class ResourceChangedInfo {
        public final String resourceId;
        public final SyncItemChangeKind state;
        public ResourceChangedInfo(String id, SyncItemChangeKind state) {
            this.resourceId = id;
            this.state = state;
        }
    }

    // =========================================================================================//
    // Static Properties/Fields
    // =========================================================================================//

    private static final ResourceSyncManager s_instance = new ResourceSyncManager();
    /**
     * Fans out sync requests; the repository registers here so that each request marks its items
     * modified.
     */
    private final SyncRequestedListenerManager m_syncListeners = new SyncRequestedListenerManager();

    /**
     * Created lazily by initializeSyncClientComponents and null until then.
     */
    private MobileResourcesSyncClientRepository m_syncRepository;
    private final Object m_hasSyncedLock = new Object();
    /**
     * Null until first checked. Once it is true it is never recomputed, while false is re-read
     * from the last known milestones on every call.
     */
    private Boolean m_hasSynced;

    // Database related fields.
    private final IConnector m_db;
    /**
     * Shared by m_db and the sync repository, so both reach the same ResourceSyncManager.db file.
     */
    private final ConnectorProvider m_dbConnector;
    private final ResourceSyncManagerDatabaseHelper m_dbHelper;

    /**
     * Guarded by synchronizing on the set itself, both when adding and while notifying.
     */
    private final Set<ResourceManagerChangedListener> m_changedListeners;
    private boolean m_closed;

    // =========================================================================================//
    // Properties/Fields
    // =========================================================================================//

    public static ResourceSyncManager getInstance()
    {
        return s_instance;
    }

    public void initialize() {
        // Moves the sync table out of the resource manager database, if it is still there.
        migrateSyncTable();
    }

    // =========================================================================================//
    // Initialization.
    // =========================================================================================//

    private ResourceSyncManager()
    {
        Log.i("ResourceSyncManager", "Creating ResourceSyncManager singleton");

        // Uses the application context, so the singleton can be built in the static initializer
        // without a caller-supplied context.
        Context context = ApplicationUtility.getApplicationContext();
        m_dbHelper = new ResourceSyncManagerDatabaseHelper(context);
        m_dbConnector = new ConnectorProvider(m_dbHelper);
        m_db = m_dbConnector.createConnector();

        m_changedListeners = Sets.newHashSet();

        // Turns any ResourceManager change into a sync request; the sender passed is the anonymous
        // Runnable, not this manager.
        ResourceManager.getInstance().addListener(new Runnable() {
            @Override
            public void run() {
                m_syncListeners.notifySyncRequested(this);
            }
        });
    }

    @Override
    protected void finalize() throws Throwable
    {
        try {
            Log.i("ResourceSyncManager", "Finalizing ResourceSyncManager singleton");
            // Closes the connector's connection before the provider and helper that back it.
            m_db.close();
            m_dbConnector.close();
            m_dbHelper.close();
        } finally {
            super.finalize();
        }
    }

    //=========================================================================================//
    // Public Instance Methods.
    //=========================================================================================//

    public void overrideV6SyncedResources(Set<String> v6Resources)
    {
        // Collects the IDs currently marked not deleted, then re-creates a row for every ID in
        // v6Resources that is missing from them. For example, v6Resources {a, b, c} against stored
        // {a} re-creates b and c and requests one sync. Rows for b or c that were flagged deleted
        // are replaced with not-deleted rows.
        Cursor cursor = m_dbHelper.getSyncedResourcesForDownload(m_db.getConnection());
        Set<String> resources = Sets.newHashSetWithExpectedSize(cursor.getCount());
        while (cursor.moveToNext()) {
            String resourceId = cursor.getString(0);
            resources.add(resourceId);
        }
        cursor.close();

        // Sets.difference is a live view; neither set changes while the loop writes rows, so
        // iterating it here sees a fixed result.
        Set<String> difference = Sets.difference(v6Resources, resources);
        for (String resource : difference) {
            Log.i("ResourceSyncManager", "Adding " + resource + " back into list of synced downloaded resources");
            createForManuallyDownloadedResource(resource);
        }

        // Requests a sync only when something was restored, since
        // createForManuallyDownloadedResource does not request one itself.
        if (!difference.isEmpty()) {
            m_syncListeners.notifySyncRequested(this);
        }
    }

    public void addResourceManagerChangedListener(ResourceManagerChangedListener listener) {
        synchronized (m_changedListeners) {
            m_changedListeners.add(listener);
        }
    }

    public Integer getUpgradedVersion() {
        if (m_closed) {
            throw new IllegalStateException();
        }

        // Returns the version the database had before an upgrade in this process, or null if no
        // upgrade ran.
        return m_dbHelper.getUpgradedVersion();
    }

    /**
     * Returns whether an initial sync has completed.
     *
     * @return True if the last known sync milestones include an item milestone, false otherwise.
     */
    public boolean getHasInitialSync() {
        Preconditions.checkState(!m_closed);

        synchronized (m_hasSyncedLock)
        {
            // Only a missing or false cached value is recomputed, so a device without an initial
            // sync rechecks on every call.
            if (m_hasSynced == null || !m_hasSynced)
            {
                // Needs the repository built by initializeSyncClientComponents; before that call
                // m_syncRepository is null.
                SyncMilestones milestones = m_syncRepository.getLastKnownMilestones();
                m_hasSynced = (milestones != null) && (milestones.getItemMilestone() != null);
            }
        }
        return m_hasSynced;
    }

    // =========================================================================================//
    // Public Instance Methods (Databases and Files).
    // =========================================================================================//

    /**
     * Creates or replaces the sync row for the item with ID resourceId, marking it
     * as not deleted and modified.
     */
    public void createForManuallyDownloadedResource(String resourceId)
    {
        createForManuallyDownloadedResources(Collections.singletonList(resourceId));
    }

    /**
     * Creates or replaces the sync rows for the items with IDs in resourceIds, marking them
     * as not deleted and modified.
     */
    public void createForManuallyDownloadedResources(List<String> resourceIds)
    {
        Log.d("ResourceSyncManager", "createForManuallyDownloadedResources(" + resourceIds.size() + ")");
        // All rows go in one transaction, so a failure partway leaves none of them written. No
        // sync is requested here, unlike in deleteForManuallyDownloadedResource.
        SQLiteDatabase database = m_dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            // One timestamp serves the whole batch, so every row gets the same Modified value.
            final String now = DateUtility.toIso8601(new Date(), false);
            for (String resourceId : resourceIds) {
                // replace deletes any existing row for the ID before inserting, so the current
                // SyncRevision is read first and carried over; a new ID gets revision 0.
                database.execSQL(
                        "replace into SyncResources (ResourceId, IsDeleted, SyncState, Modified, SyncRevision) "
                                + "values (?, 0, ?, ?, ?)",
                        new Object[] { resourceId, SyncClientItemState.Modified.getValue(), now, getSyncRevision(resourceId)});
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Sets the IsDeleted flag for item with ID 'resourceId' to true.
     */
    public void deleteForManuallyDownloadedResource(String resourceId)
    {
        Log.d("ResourceSyncManager", "deleteForManuallyDownloadedResource(" + resourceId + ")");
        // Only flags an existing row; an ID with no row changes nothing and triggers no sync
        // request.
        SQLiteDatabase database = m_dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("IsDeleted", 1);
        cv.put("SyncState", SyncClientItemState.Modified.getValue());
        int rowsAffected = database.update("SyncResources", cv, "ResourceId=?", new String[]{resourceId});
        if (rowsAffected > 0) {
            m_syncListeners.notifySyncRequested(this);
        }
    }

    public List<String> getSyncedItemsToDownload() {
        // Lists the IDs of rows not flagged deleted, in query order, and closes the cursor before
        // returning.
        Cursor cursor = m_dbHelper.getSyncedResourcesForDownload(m_db.getConnection());
        List<String> value = Lists.newArrayListWithCapacity(cursor.getCount());
        while (cursor.moveToNext()) {
            value.add(cursor.getString(0));
        }
        cursor.close();
        return value;
    }

    /**
     * Register to get notified when a sync has been requested.
     *
     * @param listener The listener to call when sync has been requested.
     */
    public void addSyncRequestedListener(SyncRequestedListenerManager.SyncRequestedListener listener)
    {
        m_syncListeners.addListener(listener);
    }

    //=========================================================================================//
    // ISyncClientComponentsProvider
    //=========================================================================================//

    @Override
    public List<SyncClientComponents> initializeSyncClientComponents()
    {
        // The repository is created and registered once; later calls reuse it with a freshly built
        // service.
        if(m_syncRepository == null)
        {
            m_syncRepository = new MobileResourcesSyncClientRepository(m_dbConnector);
            addSyncRequestedListener(m_syncRepository);
        }

        // Gives the JSON service the Moshi types for the generic result envelopes,
        // SyncLatestItemsResult and SyncSubmitResult parameterized with MobileResourcesSyncItem,
        // because generic type arguments are erased at runtime.
        JsonSyncService.TypeFactory<MobileResourcesSyncItem> typeFactory = new JsonSyncService.TypeFactory<MobileResourcesSyncItem>()
        {
            @Override
            public Type getLatestItemsType()
            {
                return Types.newParameterizedType(SyncLatestItemsResult.class, MobileResourcesSyncItem.class);
            }

            @Override
            public Type getSubmitItemsType()
            {
                return Types.newParameterizedType(SyncSubmitResult.class, MobileResourcesSyncItem.class);
            }
        };

        // The URL embeds this app's registration ID, so the service works on this device's list.
        final String syncUrl =
                String.format("https://catalog-api.example/mobile/v1/deviceapps/%s/sync", CommonLogosServices.getRegistrationManager().getAppRegistrationId());

        Log.d("ResourceSyncManager", "Resource Manager Sync URL: " + syncUrl);

        // Returns a single component that pairs the repository with its web service, keyed by the
        // repository's client ID.
        return Lists.newArrayList(new SyncClientComponents(m_syncRepository,
                new JsonSyncService<MobileResourcesSyncItem>(Uri.parse(syncUrl), m_syncRepository.getClientId(), typeFactory)));
    }

    //=========================================================================================//
    // Helper Class For Performing Sync In Context of ResourceManager
    //=========================================================================================//

    /**
     * Customizes <c>SyncClientRepository</c> for our use.
     */
    private class MobileResourcesSyncClientRepository extends SqliteSyncClientRepository<MobileResourcesSyncItem>
            implements SyncRequestedListenerManager.SyncRequestedListener
    {
        private ConnectorProvider m_connectorProvider;
        private SqliteSyncClientRepositoryItemSchema m_itemSchema;

        public MobileResourcesSyncClientRepository(ConnectorProvider connectorProvider)
        {
            // Maps the generic repository onto SyncResources: ResourceId is the key column,
            // followed by the state, revision and deleted-flag columns.
            m_itemSchema = new SqliteSyncClientRepositoryItemSchema("SyncResources", "ResourceId", "SyncState", "SyncRevision", "IsDeleted");
            m_connectorProvider = connectorProvider;
        }

        @Override
        public String getUserReadableName() {
            Context applicationContext = ApplicationUtility.getApplicationContext();
            return applicationContext.getString(R.string.mobile_resource_downloads);
        }

        @Override
        public String getDatabaseName() {
            // Names the same database file as the manager, through the shared connector provider.
            return m_connectorProvider.getDatabaseName();
        }

        @Override
        public String getSyncItemName()
        {
            return "MobileResources";
        }

        @Override
        protected String getDefaultSyncInfoTableName()
        {
            // Must match the table that ResourceSyncManagerDatabaseHelper.onCreate creates.
            return "ResourceSyncInfo";
        }

        @Override
        public void syncRequested(Object sender)
        {
            // Each sync request routed through m_syncListeners raises the repository's
            // item-modified signal.
            raiseItemModified();
        }

        @Override
        protected IConnector createConnector()
        {
            // Each call gets a new connector from the shared provider rather than reusing m_db.
            return m_connectorProvider.createConnector();
        }

        @Override
        protected SqliteSyncClientRepositoryItemSchema getItemSchema()
        {
            return m_itemSchema;
        }

        /**
         * Insert new item with ID 'itemID' and whose sync state is 'syncState'.<br/>
         * Does not set Modified date or SyncRevision (used internally).
         */
        @Override
        protected void createItem(String itemID, SyncClientItemState syncState)
        {
            // New rows start with IsDeleted set, so getSyncedItemsToDownload skips them unless
            // updateItem later writes the item's own flag.
            Log.d("MobileResourcesSyncClientRepository", "createItem: " + itemID + " - " + syncState.toString());
            SQLiteDatabase db = getConnector().getConnection();
            ContentValues cv = new ContentValues();
            cv.put("ResourceId", itemID);
            cv.put("SyncState", syncState.getValue());
            cv.put("IsDeleted", 1);
            db.insert("SyncResources", null, cv);
        }

        @Override
        protected void updateItem(MobileResourcesSyncItem item, SyncClientItemState syncState)
        {
            Log.d("MobileResourcesSyncClientRepository", String.format("updateItem(%s, %s, %s)", item.getId(), item.getModifiedDate(), item.getRevisionNumber()));
            SQLiteDatabase db = getConnector().getConnection();
            ContentValues cv = new ContentValues();
            // Overwrites the deleted flag, date, revision and state from the item; if no row has
            // the ID, nothing is written, since update inserts nothing.
            cv.put("IsDeleted", item.isDeleted());
            cv.put("Modified", item.getModifiedDate());
            cv.put("SyncRevision", item.getRevisionNumber());
            cv.put("SyncState", syncState.getValue());
            db.update("SyncResources", cv, "ResourceID=?", new String[] { item.getId() });
        }

        @Override
        protected MobileResourcesSyncItem readItem(String id)
        {
            Log.d("MobileResourcesSyncClientRepository", "readItem(" + id + ")");
            SQLiteDatabase db = getConnector().getConnection();
            Cursor cursor = db.query("SyncResources", new String[] { "ResourceId", "IsDeleted", "Modified", "SyncRevision" }, "ResourceId = ?", new String[] { id }, null, null, null);
            // Returns null when no row has the ID; otherwise IsDeleted is read back as a boolean
            // from its 0 or 1 integer.
            if(cursor.moveToFirst())
            {
                MobileResourcesSyncItem item = new MobileResourcesSyncItem();
                item.setId(cursor.getString(0));
                item.setIsDeleted(cursor.getInt(1) != 0);
                item.setModifiedDate(cursor.getString(2));
                item.setRevisionNumber(cursor.getLong(3));

                cursor.close();
                return item;
            }
            cursor.close();
            return null;
        }

        /**
         * Delete the item with ID 'itemID'.
         */
        @Override
        protected void deleteItem(String itemID)
        {
            SQLiteDatabase db = getConnector().getConnection();
            // Removes the row outright, unlike deleteForManuallyDownloadedResource, which only
            // flags it.
            db.delete("SyncResources", "ResourceId=?", new String[] { itemID });
        }

        @Override
        protected void reportChangedItems(Iterable<SyncItemChange> items)
        {
            notifyChangedListeners(items);
        }
    }

    private int getSyncRevision(String resourceId) {
        // Reads through m_db; a missing row and a null SyncRevision both give 0.
        Integer res = m_db.executeScalar(
                "select SyncRevision from SyncResources where ResourceId=?",
                CursorUtility.toIntegerScalar(),
                resourceId);
        return res == null ? 0 : res;
    }

    private void notifyChangedListeners(Iterable<SyncItemChange> items )
    {
        // Iterables.transform is lazy, so each listener that iterates the result gets newly built
        // ResourceChangedInfo objects over the same items.
        Iterable<ResourceChangedInfo> resourceChangedInfos = Iterables.transform(items, itemChange ->
                new ResourceChangedInfo(itemChange.getId(), itemChange.getKind()));

        // Listeners run while the set's lock is held, so registration on other threads waits until
        // delivery ends.
        synchronized (m_changedListeners) {
            for (ResourceManagerChangedListener listener : m_changedListeners)
            {
                listener.onDownloadStateChanged(resourceChangedInfos);
            }
        }
    }

    private void migrateSyncTable() {
        // Nothing is migrated when ResourceManager reports no SyncResources table of its own.
        if (!ResourceManager.getInstance().hasSyncTable())
        {
            return;
        }

        // Attaches ResourceManager's database to this connection so rows can be copied across in
        // plain SQL. SELECT * relies on the old table having these five columns in the same order.
        SQLiteDatabase db = m_db.getConnection();

        // Attach resource manager database
        db.execSQL(
                "ATTACH DATABASE ? as resourcemanagerdb",
                new String[] {ResourceManagerDatabaseHelper.getDatabasePath()}
        );

        // Insert
        db.execSQL(
                "INSERT INTO SyncResources(ResourceId,IsDeleted,SyncState,Modified,SyncRevision) SELECT * FROM resourcemanagerdb.SyncResources"
        );

        // Drops the old table only after the copy has run, then detaches the other database.
        db.execSQL("DROP TABLE resourcemanagerdb.SyncResources");

        // Detach resource manager database
        db.execSQL("DETACH DATABASE resourcemanagerdb");
    }
}
