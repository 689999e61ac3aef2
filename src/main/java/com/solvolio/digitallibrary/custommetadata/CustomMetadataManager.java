/*
 * Stores each resource's user metadata in one SQLite table and exposes it to a sync engine. The
 * metadata covers rating, title, abbreviation, tags, series, print-library flag and ISBN, and
 * extra data. The public edit methods first make sure a row exists, then rewrite its columns, mark
 * it Modified with the current time and request a sync through the callback.
 * initializeSyncClientComponents builds the repository the sync engine uses to create, read,
 * update and delete rows, and building that repository is what installs the sync callback. Changes
 * reported by the sync engine go to registered listeners, and updates or deletions from sync are
 * mirrored into the library catalog.
 */
package com.solvolio.digitallibrary.custommetadata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.database.OurSQLiteOpenHelper;
import com.solvolio.core.utility.database.Scope;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.data.sync.SyncLatestItemsResult;
import com.solvolio.data.sync.SyncSubmitResult;
import com.solvolio.data.sync.client.ISyncClientComponentsProvider;
import com.solvolio.data.sync.client.SyncClientComponents;
import com.solvolio.data.sync.client.SyncClientItemState;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepository;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryItemSchema;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryUtility;
import com.solvolio.data.sync.webservice.JsonSyncService;
import com.solvolio.digitallibrary.ConnectorProvider;
import com.squareup.moshi.Types;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Singleton that manages custom metadata for library items (e.g. tags, ratings, print library).
 */
public class CustomMetadataManager implements ISyncClientComponentsProvider {

    /**
     * Eagerly created singleton; because it is declared before SYNC_URI, the constructor runs
     * while SYNC_URI is still null and must not use it.
     */
    private static final CustomMetadataManager s_instance = new CustomMetadataManager();
    private final ConnectorProvider m_databaseProvider;
    /**
     * Guarded by synchronizing on the set itself while change events are raised.
     */
    private Set<CustomMetadataUpdateListener> m_customMetadataUpdateListeners;
    /**
     * Null until OurSyncClientRepository is constructed; until then the edit methods still write
     * rows but request no sync.
     */
    private SyncRequestedCallback m_syncRequestedCallback;

    private static final Uri SYNC_URI =
            Uri.parse(LogosBaseUri.getBaseUri().customResourceMetadataSyncService + "custom/sync/");

    public static CustomMetadataManager getInstance() {
        return s_instance;
    }

    private CustomMetadataManager() {
        Log.i("CustomMetadataManager", "Creating CustomMetadataManager singleton");
        Context context = ApplicationUtility.getApplicationContext();
        // Every connector used in this class, including those of the repository, comes from this
        // provider over LibraryCatalogSync.db.
        m_databaseProvider = new ConnectorProvider(new CustomMetadataManagerOpenHelper(context, "LibraryCatalogSync.db"));
        m_customMetadataUpdateListeners = Sets.newHashSet();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            Log.i("CustomMetadataManager", "Finalizing CustomMetadataManager singleton");
            m_databaseProvider.close();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * Applies or removes the specified user tag to/from the specified resources.
     */
    public void applyUserTag(String userTag, List<String> resourceIds, boolean apply) {
        // Apply sync update for each item
        int modifiedCount = 0;
        // A single connector and transaction cover all listed resources, so the tag updates made
        // through it are committed together at the end.
        IConnector connector = m_databaseProvider.createConnector();
        try(Scope trx = connector.beginTransaction()) {
            for (String resourceId : resourceIds) {
                String tagsString = null;
                List<String> resourceTags = null;

                // Get user tags for resource
                createIfNotExists(resourceId);
                // A missing row leaves resourceTags null and the resource is skipped;
                // createIfNotExists just above normally ensures the row is there.
                try (Cursor cursor = connector.executeReader(
                        "select UserTags from UserCreatedResourceContent where ResourceId = ?",
                        resourceId)) {
                    if (cursor.moveToFirst()) {
                        resourceTags = new ArrayList<>();
                        tagsString = cursor.getString(0);
                    }
                }

                if (resourceTags != null) {
                    // Add existing tags and apply or remove the specified user tag
                    if (tagsString != null) {
                        // Tags are stored as one semicolon-separated string, e.g. "a;b" becomes
                        // [a, b]; a null column leaves the list empty.
                        resourceTags.addAll(Arrays.asList(tagsString.split(";")));
                    }
                    // Acts only when the tag's presence differs from the request, so applying a
                    // present tag or removing an absent one writes nothing and is not counted.
                    // Example: [a, b] with apply c gives "a;b;c"; [a, b] with remove b gives "a".
                    // remove drops only the first match.
                    if (resourceTags.contains(userTag) != apply) {
                        if (apply) {
                            resourceTags.add(userTag);
                        } else {
                            resourceTags.remove(userTag);
                        }

                        // Save new tags with "modified" sync state
                        connector.executeNonQuery(
                                "update UserCreatedResourceContent set UserTags = ?, SyncState = ?, SyncDate = ? where ResourceId = ?",
                                TextUtils.join(";", resourceTags),
                                SyncClientItemState.Modified.getValue(),
                                DateUtility.toIso8601(new Date(), false),
                                resourceId);
                        // Exactly one row must match the primary key; otherwise the exception
                        // skips the commit.
                        if (connector.changes() != 1) {
                            throw new IllegalStateException("Failed to update custom tags for: " + resourceId);
                        }
                        ++modifiedCount;
                    }
                }
            }

            connector.commitTransaction();
        }
        finally {
            connector.close();
        }

        // A sync is requested once per call, and only when at least one resource actually changed.
        if (modifiedCount > 0) {
            raiseSyncRequested();
        }
    }

    /**
     * Creates the row if needed, sets the print flag to 1 with the given ISBN, marks it Modified,
     * and always requests a sync afterwards.
     */
    public void addToPrintLibrary(String printIsbn, String resourceId) {
        IConnector connector = m_databaseProvider.createConnector();
        try (Scope transactionScope = connector.beginTransaction()) {
            createIfNotExists(resourceId);
            connector.executeNonQuery("update UserCreatedResourceContent set InPrintLibrary = 1, PrintIsbn = ?, SyncState = ?, SyncDate = ? where ResourceId = ?",
                    printIsbn,
                    SyncClientItemState.Modified.getValue(),
                    DateUtility.toIso8601(new Date(), false),
                    resourceId);
            if (connector.changes() != 1) {
                throw new IllegalStateException("Failed to add to print library custom metadata sync item: " + resourceId);
            }
            connector.commitTransaction();
        }
        finally {
            connector.close();
        }
        raiseSyncRequested();
    }

    /**
     * Clears the print flag and ISBN to null, the same null that updateItem writes for a false
     * flag, then marks the row Modified and requests a sync.
     */
    public void removeFromPrintLibrary(String resourceId) {
        IConnector connector = m_databaseProvider.createConnector();
        try (Scope transactionScope = connector.beginTransaction()) {
            createIfNotExists(resourceId);
            connector.executeNonQuery("update UserCreatedResourceContent set InPrintLibrary = null, PrintIsbn = null, SyncState = ?, SyncDate = ? where ResourceId = ?",
                    SyncClientItemState.Modified.getValue(),
                    DateUtility.toIso8601(new Date(), false),
                    resourceId);
            if (connector.changes() != 1) {
                throw new IllegalStateException("Failed to remove from print library custom metadata sync item: " + resourceId);
            }
            connector.commitTransaction();
        }
        finally {
            connector.close();
        }
        raiseSyncRequested();
    }

    /**
     * Receives the resource id of each item that the sync repository reports as changed.
     */
    public interface CustomMetadataUpdateListener {
        void onCustomMetadataUpdated(Object sender, String resourceId);
    }

    /***
     * Provides a SyncClientRepository implementation for custom metadata items and a JSON sync service.
     */
    @Override
    public List<SyncClientComponents> initializeSyncClientComponents() {
        // Constructing the repository also installs it as m_syncRequestedCallback, so only edits
        // made after this call raise sync requests.
        OurSyncClientRepository syncClientRepository = new OurSyncClientRepository();
        // Tells the JSON service which generic result types to parse server replies into, with
        // CustomMetadataSyncItem as the item type.
        JsonSyncService.TypeFactory<CustomMetadataSyncItem> typeFactory = new JsonSyncService.TypeFactory<CustomMetadataSyncItem>() {
            @Override
            public Type getLatestItemsType() {
                return Types.newParameterizedType(SyncLatestItemsResult.class, CustomMetadataSyncItem.class);
            }

            @Override
            public Type getSubmitItemsType() {
                return Types.newParameterizedType(SyncSubmitResult.class, CustomMetadataSyncItem.class);
            }
        };
        JsonSyncService syncService =
                new JsonSyncService<>(SYNC_URI, syncClientRepository.getClientId(), typeFactory);
        return Lists.newArrayList(new SyncClientComponents(syncClientRepository, syncService));
    }

    /**
     * Implementation of SqliteSyncClientRepository specifically for custom metadata items.
     */
    private class OurSyncClientRepository extends SqliteSyncClientRepository<CustomMetadataSyncItem> implements SyncRequestedCallback {

        /**
         * Maps the sync engine's generic fields onto this table's id, state, revision and
         * deleted-flag columns.
         */
        private final SqliteSyncClientRepositoryItemSchema m_itemSchema;

        public OurSyncClientRepository() {
            // Registers this repository as the outer manager's sync callback; constructing another
            // repository replaces it.
            m_syncRequestedCallback = this;

            m_itemSchema = new SqliteSyncClientRepositoryItemSchema(
                    "UserCreatedResourceContent",
                    "ResourceId",
                    "SyncState",
                    "SyncRevision",
                    "IsDeleted");
        }

        @Override
        public String getUserReadableName() {
            return ApplicationUtility.getApplicationContext().getString(R.string.custom_metadata);
        }

        @Override
        public String getDatabaseName() {
            return m_databaseProvider.getDatabaseName();
        }

        @Override
        public String getSyncItemName() {
            return CustomMetadataSyncItem.SERVICE_NAME;
        }

        @Override
        public void onSyncRequested(Object sender) {
            // Turns sync requests from local edits into the base repository's item-modified
            // notification.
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
        protected void createItem(String id, SyncClientItemState defaultState) {
            // Inserts a placeholder row with the given state, today's date and IsDeleted = 1;
            // updateItem later writes the real content and sets IsDeleted from the item.
            IConnector connector = m_databaseProvider.createConnector();
            try {
                connector.executeNonQuery("insert into UserCreatedResourceContent (ResourceId, SyncState, IsDeleted, SyncDate) values (?, ?, 1, ?)",
                        id, defaultState.getValue(), DateUtility.getTodayAsIso8601());
                if (getConnector().changes() != 1) {
                    throw new UnsupportedOperationException("Unable to create item.");
                }
            }
            finally {
                connector.close();
            }
        }

        @Override
        protected CustomMetadataSyncItem readItem(String itemId) {
            CustomMetadataSyncItem item = null;
            IConnector connector = m_databaseProvider.createConnector();
            // Columns are read by position, so the select list order must match the indexes used
            // below.
            try (Cursor cursor = getConnector().executeReader("select UserRating, UserTitle, UserAbbreviatedTitle, UserTags, UserSeries, InPrintLibrary, PrintIsbn, ExtraJson, SyncDate, SyncRevision, IsDeleted from UserCreatedResourceContent where ResourceId = ?", itemId)) {
                if (cursor.moveToFirst()) {
                    item = new CustomMetadataSyncItem();
                    item.setId(itemId);
                    // A null rating stays null rather than becoming 0.
                    if (!cursor.isNull(0)) {
                        item.setRating(cursor.getInt(0));
                    }
                    item.setTitle(cursor.getString(1));
                    item.setAbbrev(cursor.getString(2));
                    // The stored semicolon string is split back into a list; a null column yields
                    // an empty list, never null.
                    if (cursor.getString(3) != null) {
                        item.setTags(Arrays.asList(cursor.getString(3).split(";")));
                    } else {
                        item.setTags(Collections.<String>emptyList());
                    }
                    item.setSeries(cursor.getString(4));
                    // Only a stored value above zero reads as true.
                    item.setInPrintLibrary(cursor.getInt(5) > 0);
                    item.setPrintIsbn(cursor.getString(6));
                    // The raw ExtraJson text is kept as the extra object.
                    item.setExtra(cursor.getString(7));
                    item.setModifiedDate(cursor.getString(8));
                    item.setRevisionNumber(cursor.getLong(9));
                    item.setIsDeleted(cursor.getInt(10) != 0);
                }
            }
            finally {
                connector.close();
            }
            return item;
        }

        @Override
        protected void updateItem(CustomMetadataSyncItem item, SyncClientItemState newState) {
            String itemId = item.getId();
            // Items without a modified date are ignored and nothing is written.
            if (StringUtility.isNullOrEmpty(item.getModifiedDate()))
                return;

            Integer inPrintLibrary = null;
            String extra;

            IConnector connector = m_databaseProvider.createConnector();
            try (Scope trx = connector.beginTransaction()) {
                // Save modified item
                Integer rating = item.getRating();
                String title = item.getTitle();
                String abbrev = item.getAbbrev();
                // Joined with semicolons, the same format that applyUserTag writes and readItem
                // splits.
                String tags = TextUtils.join(";", item.getTags());
                String series = item.getSeries();
                // A false or null flag leaves inPrintLibrary null, so the column only ever holds 1
                // or null, as in removeFromPrintLibrary.
                if (item.getInPrintLibrary() != null && item.getInPrintLibrary()) {
                    inPrintLibrary = 1;
                }
                // A non-null extra value is serialized to JSON text for the ExtraJson column.
                extra = item.getExtra() != null
                            ? JsonUtility.toJson(item.getExtra())
                            : null;

                connector.executeNonQuery("update UserCreatedResourceContent set UserRating = ?, " +
                                "UserTitle = ?, " +
                                "UserAbbreviatedTitle = ?, " +
                                "UserTags = ?, " +
                                "UserSeries = ?, " +
                                "InPrintLibrary = ?, " +
                                "PrintIsbn = ?, " +
                                "ExtraJson = ?, " +
                                "SyncDate = ?, " +
                                "SyncState = ?, " +
                                "SyncRevision = ?, " +
                                "IsDeleted = ? " +
                                "where ResourceId = ?",
                        rating,
                        title,
                        abbrev,
                        tags,
                        series,
                        inPrintLibrary,
                        item.getPrintIsbn(),
                        extra,
                        item.getModifiedDate(),
                        newState.getValue(),
                        item.getRevisionNumber(),
                        item.isDeleted() ? 1 : 0,
                        itemId);
                // Exactly one row must match, so the row must already exist, for example from
                // createItem.
                if (connector.changes() != 1) {
                    throw new IllegalStateException("Failed to update custom metadata sync item: " + item.getId());
                }

                // Update library catalog
                CommonLogosServices.getLibraryCatalog().updateCustomMetadataForItem(item);

                connector.commitTransaction();
            }
            finally {
                connector.close();
            }
        }

        @Override
        protected void deleteItem(String itemId) {
            IConnector connector = m_databaseProvider.createConnector();
            try {
                // Removes the row outright rather than setting IsDeleted; the catalog entry is
                // dropped only after exactly one row was deleted.
                connector.executeNonQuery("delete from UserCreatedResourceContent where ResourceId = ?", itemId);
                if (connector.changes() != 1) {
                    throw new IllegalStateException("Failed to delete custom metadata sync item: " + itemId);
                }
                CommonLogosServices.getLibraryCatalog().deleteCustomMetadataItemWithId(itemId);
            }
            finally {
                connector.close();
            }
        }

        @Override
        protected void reportChangedItems(Iterable<String> itemIds, String reason) {
            // Each reported id is passed to every non-null listener; the reason is not used.
            for (String id : itemIds) {
                raiseCustomMetadataChanged(id);
            }
        }
    }

    /**
     * Inserts a Modified row holding only the id, state and current time when none exists and
     * leaves an existing row untouched, so repeated calls are harmless.
     */
    private void createIfNotExists(String resourceId) {
        IConnector connector = m_databaseProvider.createConnector();
        try {
            connector.executeNonQuery("insert into UserCreatedResourceContent " +
                            "(ResourceId, SyncState, SyncDate) " +
                            "select ?, ?, ? " +
                            "where not exists (" +
                            "select 1 from UserCreatedResourceContent " +
                            "where ResourceId = ?)",
                    resourceId,
                    SyncClientItemState.Modified.getValue(),
                    DateUtility.toIso8601(new Date(), false),
                    resourceId);
            connector.changes();
        }
        finally {
            connector.close();
        }
    }

    private void raiseCustomMetadataChanged(String itemId) {
        // Listeners run while the set's lock is held, so a slow listener delays any other thread
        // raising events.
        synchronized (m_customMetadataUpdateListeners) {
            for (CustomMetadataUpdateListener listener : m_customMetadataUpdateListeners) {
                if (listener != null)
                    listener.onCustomMetadataUpdated(this, itemId);
            }
        }
    }

    private void raiseSyncRequested() {
        // Does nothing until a repository has been created.
        if (m_syncRequestedCallback != null) {
            m_syncRequestedCallback.onSyncRequested(this);
        }
    }

    /**
     * Opens LibraryCatalogSync.db at schema version 4.
     */
    private class CustomMetadataManagerOpenHelper extends OurSQLiteOpenHelper {

        public CustomMetadataManagerOpenHelper(Context context, String databaseName) {
            super(context, databaseName, 4);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A fresh database first deletes the separate CustomMetadata.db file if it exists; a
            // failure is only logged and creation continues.
            File oldCustomMetadataDatabase = ApplicationUtility.getApplicationContext().getDatabasePath("CustomMetadata.db");
            if (oldCustomMetadataDatabase.exists()) {
                try {
                    boolean deleteSuccess = oldCustomMetadataDatabase.delete();
                    Log.i("CustomMetadataManager", "CustomMetadata.db deleted: " + deleteSuccess);
                } catch (Exception e) {
                    Log.i("CustomMetadataManager", "Error deleting CustomMetadata.db: " + e.getMessage());
                    e.getStackTrace();
                }
            }

            // All tables are created in one transaction, marked successful only after every
            // statement has run.
            db.beginTransaction();

            // Info records version 4, matching the version passed to the helper.
            db.execSQL("create table Info ( Version int not null );");
            db.execSQL("insert into Info (Version) values (4);");

            db.execSQL("create table UserCreatedResourceContent (" +
                       "ResourceId text primary key," +
                       "UserRating double," +
                       "UserTitle text," +
                       "UserAbbreviatedTitle text," +
                       "UserTags text," +
                       "UserSeries text," +
                       "InPrintLibrary bool," +
                       "PrintIsbn text," +
                       "ExtraJson text," +
                       "SyncState int not null," +
                       "SyncDate text not null," +
                       "SyncRevision integer," +
                       "IsDeleted int not null default 0" +
                       ");");

            SqliteSyncClientRepositoryUtility.createSyncInfoTable(db);

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Steps run in sequence: each block sets oldVersion to the next version, so a
            // version-1 database passes through steps 1, 2 and 3 in turn.
            if (oldVersion == 1) {
                Log.i("CustomMetadataManager", "Upgrading LibraryCatalogSync database from version " + oldVersion);
                // Version 1 to 2 turns ratings of 0 into null and marks those rows Modified so the
                // change is synced.
                db.execSQL("update UserCreatedResourceContent set UserRating = null, " +
                                "SyncState = ?, " +
                                "SyncDate = ? " +
                                "where UserRating = 0",
                        new Object[]{SyncClientItemState.Modified.getValue(),
                        DateUtility.toIso8601(new Date(), false)});
                oldVersion = 2;
            }
            if (oldVersion == 2) {
                Log.i("CustomMetadataManager", "Upgrading LibraryCatalogSync database from version " + oldVersion);
                // Version 2 to 3 adds the print-library, print ISBN and extra-data columns.
                db.execSQL("alter table UserCreatedResourceContent add InPrintLibrary bool");
                db.execSQL("alter table UserCreatedResourceContent add PrintIsbn text");
                db.execSQL("alter table UserCreatedResourceContent add ExtraJson text");
                oldVersion = 3;
            }
            if (oldVersion == 3) {
                Log.i("CustomMetadataManager", "Upgrading LibraryCatalogSync database from version " + oldVersion);
                // Version 3 to 4 drops every table and rebuilds the schema through onCreate, so
                // rows from any version below 4 are discarded, including rows changed by the
                // earlier steps.
                db.execSQL("drop table if exists Info");
                db.execSQL("drop table if exists SyncInfo");
                db.execSQL("drop table if exists SyncInfoVersion");
                db.execSQL("drop table if exists UserCreatedResourceContent");
                db.execSQL("drop table if exists android_metadata");
                onCreate(db);
                oldVersion = 4;
            }
            // Reaching 4 means every step applied; any other start version, e.g. 0 or above 4,
            // falls through to the error log.
            if (oldVersion == 4) {
                Log.i("CustomMetadataManager", "Successfully upgraded LibraryCatalogSync database to " + newVersion);
            }
            else {
                Log.e("CustomMetadataManager", "Failed to upgrade LibraryCatalogSync database to " + newVersion);
            }
        }
    }

    /**
     * Implemented by OurSyncClientRepository to receive the sync requests raised after local
     * edits.
     */
    interface SyncRequestedCallback {
        void onSyncRequested(Object sender);
    }
}
