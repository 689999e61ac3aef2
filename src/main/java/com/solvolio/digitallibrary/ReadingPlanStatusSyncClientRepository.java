/*
 * Keeps the local ReadingPlanStatus table in step with the sync engine of its base class, and
 * keeps the linked ReadingPlanSchedules and ReadingPlanSummaryCache rows consistent with each
 * status. A status row's SyncId is a schedule id, which maps to a document through
 * ReadingPlanDocuments. Before a batch is integrated, preIntegrateLatestItems finds schedules with
 * no cached schedule row, downloads their session data through the manager and holds it in
 * m_scheduleData. updateItem then writes that data out item by item and consumes it, and
 * postIntegrateLatestItems drops whatever is left. Changed ids, written documents and the end of a
 * sync are each reported to the manager.
 */
package com.solvolio.digitallibrary;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.JsonUtility;
import com.solvolio.documents.contracts.readingplan.ReadingPlanSettings;
import com.solvolio.documents.contracts.readingplan.ReadingPlanStatusSyncItem;
import com.solvolio.documents.contracts.readingplan.SessionInfoRequest;
import com.solvolio.documents.contracts.readingplan.SessionInfoResponse;
import com.solvolio.data.sync.client.SyncClientItemState;
import com.solvolio.data.sync.client.database.SyncItemChange;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepository;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryItemSchema;
import com.solvolio.utility.OurFunction;
import com.solvolio.core.utility.database.Scope;
import com.solvolio.utility.StringUtility;
import com.solvolio.core.utility.IWorkState;
import com.solvolio.utility.android.DatabaseUtility;
import com.solvolio.utility.data.CursorUtility;
import com.solvolio.core.utility.database.IConnector;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ReadingPlanStatusSyncClientRepository extends SqliteSyncClientRepository<ReadingPlanStatusSyncItem> {
    private final ReadingPlanManager m_manager;
    private final String m_databaseName;
    private SqliteSyncClientRepositoryItemSchema m_itemSchema;
    /**
     * Session data downloaded in preIntegrateLatestItems, keyed first by schedule id and then by
     * resource id. It is null between batches and when no request was needed, and updateItem
     * removes each entry once it has stored it.
     */
    private Map<String, Map<String, SessionInfoResponse>> m_scheduleData;

    ReadingPlanStatusSyncClientRepository(ReadingPlanManager readingPlanManager, String databaseName) {
        m_manager = readingPlanManager;
        m_databaseName = databaseName;
        // Maps the base class's generic columns onto ReadingPlanStatus: SyncId holds the item id,
        // and SyncState, SyncRevision and IsDeleted hold the sync state, revision and deletion
        // flag.
        m_itemSchema = new SqliteSyncClientRepositoryItemSchema(
                "ReadingPlanStatus",
                "SyncId",
                "SyncState",
                "SyncRevision",
                "IsDeleted");
    }

    @Override
    public String getUserReadableName() {
        return ApplicationUtility.getApplicationContext()
                .getString(R.string.reading_plan_status);
    }

    @Override
    protected final IConnector createConnector() {
        return m_manager.getDatabaseProvider().createConnector();
    }

    @Override
    protected void createItem(String id, SyncClientItemState syncState) {
        // Inserts a placeholder row marked deleted that carries only the id and state; updateItem
        // later writes the resource, sessions, date, revision and the item's own deletion flag.
        getConnector().executeNonQuery(
                "insert into ReadingPlanStatus (SyncId, SyncState, IsDeleted) values (?, ?, 1)",
                id,
                syncState.getValue());
    }

    @Override
    protected void deleteItem(final String id) {
        // The item id is a schedule id. A null or empty document id means no ReadingPlanDocuments
        // row links to it, and then only the schedule's own rows are removed.
        String documentId = getDocumentId(id);
        if (!StringUtility.isNullOrEmpty(documentId)) {
            String settingsString =
                    getConnector().executeScalar("select Settings from ReadingPlanDocuments where DocumentId = ? and IsDeleted = 0", CursorUtility.toStringScalar(), documentId);
            String resourceId = null;
            if (!StringUtility.isNullOrEmpty(settingsString)) {
                ReadingPlanSettings settings = JsonUtility.fromJson(settingsString, new TypeReference<ReadingPlanSettings>() {});
                resourceId = settings.resourceId;
            }

            // With a known settings resource, every schedule row of the document is removed except
            // those whose ScheduleId is this id and whose ResourceId matches the settings. For
            // example, rows (S1,R1), (S1,R2) and (S2,R1), with id S1 and settings resource R1,
            // leave only (S1,R1).
            if (!StringUtility.isNullOrEmpty(resourceId)) {
                getConnector().executeNonQuery(
                                "delete from ReadingPlanSchedules where DocumentId = ? and (ScheduleId != ? or ResourceId != ?)",
                                documentId,
                                id,
                                resourceId);
            } else {
                getConnector().executeNonQuery(
                        "delete from ReadingPlanSchedules where ScheduleId = ?", id);
            }
        } else {
            getConnector().executeNonQuery("delete from ReadingPlanSchedules where ScheduleId = ?", id);
        }
        // The status row and the summary cache row are removed in every branch, after the schedule
        // rows.
        getConnector().executeNonQuery("delete from ReadingPlanStatus where SyncId = ?", id);
        getConnector().executeNonQuery("delete from ReadingPlanSummaryCache where Id = ?", documentId);
    }

    @Override
    protected void reportChangedItems(Iterable<SyncItemChange> changedItems) {
        // Collects the id of each changed item in iteration order and hands the whole list to the
        // manager in a single call.
        List<String> notificationResourceIds = Lists.newArrayList();
        for (final SyncItemChange changedItem : changedItems) {
            notificationResourceIds.add(changedItem.getId());
        }
        m_manager.processStatusSyncUpdates(notificationResourceIds);
    }

    @Override
    protected void endSyncCore() {
        m_manager.onSyncFinished();
    }

    @Override
    protected void raiseItemModified() {
        super.raiseItemModified();
    }

    /**
     * Builds the same placeholder as createItem, but through ContentValues, so that the new row id
     * comes back and updateItem can address the row by Id.
     */
    private long createStatusRecord(String itemID, SyncClientItemState syncState) {
        ContentValues values = new ContentValues();
        values.put("SyncId", itemID);
        values.put("SyncState", syncState.getValue());
        values.put("IsDeleted", true);
        return getConnector().getConnection().insert("ReadingPlanStatus", null, values);
    }

    private String getDocumentId(String readingPlanInstanceId) {
        return getConnector().executeScalar(
                "select DocumentId from ReadingPlanDocuments where ScheduleId = ?",
                CursorUtility.toStringScalar(),
                readingPlanInstanceId);
    }

    @Override
    protected ReadingPlanStatusSyncItem readItem(final String itemId) {
        // Columns are read by position, so the select order must match the constructor arguments:
        // the deletion flag from a nonzero integer, a revision that may be null, then the modified
        // date, read sessions and resource id as strings.
        return getConnector().executeScalar(
                "select IsDeleted, SyncRevision, ModifiedDate, ReadSessions, ResourceId from ReadingPlanStatus where SyncId = ?",
                new OurFunction<Cursor, ReadingPlanStatusSyncItem>() {
                    @Override
                    public ReadingPlanStatusSyncItem apply(
                            Cursor input) {
                        ReadingPlanStatusSyncItem result =
                                new ReadingPlanStatusSyncItem(
                                        itemId,
                                        input.getInt(0) != 0,
                                        CursorUtility.getLongOrNull(input, 1),
                                        input.getString(2),
                                        input.getString(3),
                                        input.getString(4));
                        return result;
                    }
                },
                itemId);
    }

    @Override
    protected void updateItem(ReadingPlanStatusSyncItem item, SyncClientItemState syncState) {
        // ModifiedDate is written below, so a null date is rejected before any row is created or
        // changed.
        if (item.getModifiedDate() == null) {
            throw new IllegalArgumentException("Sync item modified date must not be null");
        }

        // Make sure a status record exists for the item.
        long readingPlanStatusId;
        String ourResourceId;
        Cursor cursor = getConnector().executeReader(
                "select Id, ResourceId from ReadingPlanStatus where SyncId = ?", item.getId());
        try {
            // A missing status row is created on the spot as Synced and deleted. With no stored
            // resource id, the resource-change pruning below is skipped.
            if (!cursor.moveToFirst()) {
                readingPlanStatusId = createStatusRecord(item.getId(), SyncClientItemState.Synced);
                ourResourceId = null;
            } else {
                readingPlanStatusId = cursor.getLong(0);
                ourResourceId = cursor.getString(1);
            }
        }
        finally {
            // Closed in finally so that the cursor is released even if reading a column throws.
            DatabaseUtility.closeQuietly(cursor);
        }

        String documentId = getDocumentId(item.getId());
        if (documentId != null) {
            // Pruning runs only when a stored resource id exists and differs from the incoming
            // one.
            if (ourResourceId != null && !ourResourceId.equals(item.getResourceId())) {
                String documentSettings =
                        getConnector().executeScalar(
                                "select Settings from ReadingPlanDocuments where DocumentId = ? and IsDeleted = 0",
                                CursorUtility.toStringScalar(),
                                documentId);
                ReadingPlanSettings settings = documentSettings != null ? JsonUtility.fromJson(documentSettings, ReadingPlanSettings.class) : null;
                // Falls back to the incoming resource id when the document has no undeleted
                // settings.
                String settingsResourceId = settings != null ? settings.resourceId : item.getResourceId();
                if (item.getResourceId() != null) {
                    // Keeps this schedule's rows for the settings resource and the new resource
                    // and deletes the rest. For example, stored R1, incoming R2 and settings R3
                    // remove the R1 rows but keep the R2 and R3 rows.
                    getConnector().executeNonQuery("delete from ReadingPlanSchedules where " +
                                    "ScheduleId = ? and " + "ResourceID not in (?, ?)",
                            item.getId(),
                            settingsResourceId,
                            item.getResourceId());
                } else {
                    // With no incoming resource, only this schedule's rows for the settings
                    // resource survive.
                    getConnector().executeNonQuery("delete from ReadingPlanSchedules " +
                                    "where ScheduleId = ? and ResourceID != ?",
                            item.getId(),
                            settingsResourceId);
                }
            }

            if(m_scheduleData != null) {
                Map<String, SessionInfoResponse> sessionInfoResponses = m_scheduleData.get(item.getId());
                if(sessionInfoResponses != null) {
                    for (String ourResourceReadSessionsId : sessionInfoResponses.keySet()) {
                        SessionInfoResponse response = sessionInfoResponses.get(ourResourceReadSessionsId);
                        // Stores one row per resource key, holding that response's unique resource
                        // ids joined by commas (for example [A, B] becomes "A,B") and the full
                        // response as JSON.
                        String resourceIdsPerSchedule = Joiner.on(",").join(response.getUniqueResourceIds());
                        getConnector().executeNonQuery("insert into ReadingPlanSchedules " +
                                        "(DocumentId, ScheduleId, ResourceId, ResourceIds, ProcessedSessions) " +
                                        "values (?, ?, ?, ?, ?)",
                                documentId, item.getId(), ourResourceReadSessionsId, resourceIdsPerSchedule, JsonUtility.toJson(response));
                    }
                }
                // Removing the entry stops a second updateItem call for the same id in this batch
                // from inserting the same rows again.
                m_scheduleData.remove(item.getId());
            }
        }

        // Read before the update so that the stored sessions can be compared with the incoming
        // ones afterwards.
        String currentReadSessions =
                getConnector().executeScalar(
                        "select ReadSessions from ReadingPlanStatus where Id = ?",
                        CursorUtility.toStringScalar(),
                        readingPlanStatusId);

        ContentValues values = new ContentValues();
        values.put("ResourceId", item.getResourceId());
        values.put("ReadSessions", item.getReadSessions());
        values.put("SyncState", syncState.getValue());
        values.put("IsDeleted", item.isDeleted());
        values.put("ModifiedDate", item.getModifiedDate());
        values.put("SyncRevision", item.getRevisionNumber());

        // Any affected-row count other than one is logged as an error, and then neither the
        // session cache nor the change log is touched.
        if (getConnector().getConnection()
                .update(
                        "ReadingPlanStatus",
                        values,
                        "Id = ?",
                        new String[]{String.valueOf(readingPlanStatusId)}) !=
                1) {
            Log.e("ReadingPlanStatusSyncClientRepository",
                  "Could not update ReadingPlanStatusSyncItem " + item.getId());
        } else {
            // Session data is recached only for a linked document, and only when the resource id
            // changed (including from null to a value) or the read sessions differ from the stored
            // ones, with a stored null counting as different.
            if (!StringUtility.isNullOrEmpty(documentId) &&
                ((ourResourceId == null && item.getResourceId() != null || ourResourceId != null && !ourResourceId.equals(item.getResourceId())) ||
                 (currentReadSessions == null || !currentReadSessions.equals(item.getReadSessions())))) {
                m_manager.cacheCurrentSessionData(documentId, getConnector());
            }

            if (!StringUtility.isNullOrEmpty(documentId)) {
                raiseDocumentChanged(documentId);
            }
        }
    }

    private void raiseDocumentChanged(String documentId) {
        // Repeats the caller's emptiness check, so any caller may pass a null or empty id.
        if (!StringUtility.isNullOrEmpty(documentId)) {
            m_manager.submitModifiedReadingPlanToChangeLog(documentId);
        }
    }

    @Override
    public String getDatabaseName() {
        return m_databaseName;
    }

    @Override
    protected String getDefaultSyncInfoTableName() {
        return "StatusSyncInfo";
    }

    @Override
    protected SqliteSyncClientRepositoryItemSchema getItemSchema() {
        return m_itemSchema;
    }

    @Override
    public String getSyncItemName() {
        return "ReadingPlanStatuses";
    }

    @Override
    protected void preIntegrateLatestItems(Collection<ReadingPlanStatusSyncItem> latestItems,
                                           IWorkState workState) {
        // Cleared first so that data from an earlier batch, or from a batch cancelled below, is
        // never applied.
        m_scheduleData = null;

        List<SessionInfoRequest> requests = Lists.newArrayList();

        try (Scope scope = openConnection()) {
            // All lookups share one open connection and one transaction.
            try (Scope templateTransaction = beginTransaction()) {
                for (ReadingPlanStatusSyncItem item : latestItems) {
                    // On cancellation the method returns before the commit and before any
                    // download, so m_scheduleData stays null and updateItem stores no schedule
                    // rows.
                    if (workState.isCancelled()) {
                        return;
                    }

                    // Only items that are not deleted, have a resource and are linked to a
                    // document can need schedule data.
                    if (!StringUtility.isNullOrEmpty(item.getResourceId()) && !item.isDeleted()) {
                        String documentId = getDocumentId(item.getId());
                        if (documentId != null) {

                            String dataKey = "documentId = ? and scheduleId = ? and " +
                                             "resourceId = ?";
                            int progressCacheCount =
                                    getConnector().executeScalar(
                                            "select count(*) from ReadingPlanSchedules where " +
                                            dataKey,
                                            CursorUtility.toIntegerScalar(),
                                            documentId,
                                            item.getId(),
                                            item.getResourceId());
                            // A request is made only when no schedule row for this document,
                            // schedule and resource is stored yet. It carries the document's sync
                            // revision.
                            if (progressCacheCount == 0) {
                                long syncRevision =
                                        getConnector().executeScalar(
                                                "select SyncRevision from " +
                                                "ReadingPlanDocuments where " + "DocumentId = ?",
                                                CursorUtility.toLongScalar(),
                                                documentId);

                                requests.add(new SessionInfoRequest(item.getResourceId(),
                                        item.getId(),
                                        documentId,
                                        syncRevision));
                            }
                        }
                    }
                }

                commitTransaction();
            }
        }

        // The download runs after the transaction and connection scopes have closed, and only if
        // at least one request was built; otherwise m_scheduleData stays null.
        if(requests.size() != 0) {
            m_scheduleData = m_manager.downloadDataForSchedules(requests);
        }
    }

    @Override
    protected void postIntegrateLatestItems(IWorkState workState) {
        // Drops any downloaded data that updateItem did not use once the batch has been
        // integrated.
        m_scheduleData = null;
    }
}
