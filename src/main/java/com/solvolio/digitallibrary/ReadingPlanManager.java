/*
 * Stores reading plans in a local SQLite database and keeps four tables in step: plan documents,
 * per-schedule read status, downloaded session schedules per resource, and a per-document summary
 * cache of the last read and current session. Two sync clients are built over the document and
 * status tables, and local edits soft-delete or mark rows Modified so those clients upload them.
 * Marking sessions read updates the status row, recomputes the summary cache in the same
 * transaction, raises the status repository's modified event, and then emits a change log of
 * touched document ids. A background handler thread soft-deletes rows for documents deleted
 * elsewhere and re-downloads schedules missing after catalog resource updates. New schedules come
 * from the reading plan web service and are re-spaced across the chosen weekdays.
 */
package com.solvolio.digitallibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.data.library.models.CommonResourceType;
import com.solvolio.commonlogos.devotions.IReadingPlanSummary;
import com.solvolio.commonlogos.documents.DocumentKindManager;
import com.solvolio.commonlogos.documents.DocumentManagerBase;
import com.solvolio.commonlogos.documents.DocumentSharingService;
import com.solvolio.commonlogos.documents.DocumentSyncChangeLog;
import com.solvolio.commonlogos.documents.IDocumentInfo;
import com.solvolio.commonlogos.readingplan.presenter.ReadingPlanSummary;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.IndexSetUtility;
import com.solvolio.core.utility.database.CursorUtility;
import com.solvolio.core.utility.database.DatabaseUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.database.OurSQLiteOpenHelper;
import com.solvolio.core.utility.database.Scope;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.utility.TimeUtility;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.utility.JsonUtility;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.data.sync.SyncLatestItemsResult;
import com.solvolio.data.sync.SyncSubmitResult;
import com.solvolio.data.sync.client.ISyncClientComponentsProvider;
import com.solvolio.data.sync.client.SyncClientComponents;
import com.solvolio.data.sync.client.SyncClientItemState;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryUtility;
import com.solvolio.data.sync.webservice.JsonSyncService;
import com.solvolio.digitallibrary.web.ReadingPlanService;
import com.solvolio.documents.contracts.readingplan.NewReadingPlanResponse;
import com.solvolio.documents.contracts.readingplan.ReadingInfo;
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument;
import com.solvolio.documents.contracts.readingplan.ReadingPlanFrequencyDays;
import com.solvolio.documents.contracts.readingplan.ReadingPlanFrequencyMode;
import com.solvolio.documents.contracts.readingplan.ReadingPlanRange;
import com.solvolio.documents.contracts.readingplan.ReadingPlanSession;
import com.solvolio.documents.contracts.readingplan.ReadingPlanSessionFromSync;
import com.solvolio.documents.contracts.readingplan.ReadingPlanSessionReading;
import com.solvolio.documents.contracts.readingplan.ReadingPlanSessionReadingFromSync;
import com.solvolio.documents.contracts.readingplan.ReadingPlanSessions;
import com.solvolio.documents.contracts.readingplan.ReadingPlanSettings;
import com.solvolio.documents.contracts.readingplan.ReadingPlanStatusSyncItem;
import com.solvolio.documents.contracts.readingplan.ReadingPlanSyncItem;
import com.solvolio.documents.contracts.readingplan.ReadingPlanTimeframeMode;
import com.solvolio.documents.contracts.readingplan.SessionInfo;
import com.solvolio.documents.contracts.readingplan.SessionInfoRequest;
import com.solvolio.documents.contracts.readingplan.SessionInfoResponse;
import com.solvolio.utility.ResourceDisplayServices;
import com.squareup.moshi.Types;

import dagger.hilt.android.EntryPointAccessors;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.Unit;

/**
 * Implements both the reading plan API and the sync component provider. The two repository fields
 * are assigned only in initializeSyncClientComponents, so loadDocument, saveDocumentSyncItem and
 * markReadingPlan dereference them and need that method to have run first.
 */
public final class ReadingPlanManager implements IReadingPlanManager, ISyncClientComponentsProvider {

    private static final String TAG = "ReadingPlanManager";
    /**
     * Passed to the open helper; onUpgrade walks from the stored version one step at a time up to
     * this value, so raising it needs a new upgrade step and a matching change to
     * SQL_CREATE_SCHEMA.
     */
    private static final int SCHEMA_VERSION = 7;

    /**
     * Run in order by onCreate on a fresh database, which never passes through onUpgrade, so these
     * statements must produce the same tables the full upgrade chain produces. The final insert
     * records SCHEMA_VERSION in the Info table.
     */
    protected static final String[] SQL_CREATE_SCHEMA = new String[] {
            "create table Info (Version int not null, NeedsUpgrade int);",
            "create table ReadingPlanDocuments (" +
            "  Id integer primary key autoincrement," +
            "  DocumentId text not null," +
            "  Title text," +
            "  HasUserEditedTitle int not null," +
            "  ScheduleId guid," +
            "  Settings text," +
            "  Sessions text," +
            "  GroupId text," +
            "  SyncState int not null," +
            "  ModifiedDate text," +
            "  IsDeleted int not null," +
            "  SyncRevision integer" +
            ");",
            "create index ReadingPlanDocuments_DocumentId on ReadingPlanDocuments(DocumentId);",
            "create index ReadingPlanDocuments_ScheduleId on ReadingPlanDocuments(ScheduleId);",
            "create table ReadingPlanStatus (" +
            "  Id integer primary key autoincrement," +
            "  SyncId text not null," +
            "  ResourceId text," +
            "  ReadSessions text," +
            "  SyncState int not null," +
            "  ModifiedDate text," +
            "  IsDeleted int not null," +
            "  SyncRevision integer" +
            ");",
            "create index ReadingPlanStatus_SyncId on ReadingPlanStatus(SyncId);",
            "create table ReadingPlanSchedules (" +
            "  Id integer primary key autoincrement," +
            "  DocumentId text not null," +
            "  ScheduleId guid not null," +
            "  ResourceId text not null," +
            "  ResourceIds text," +
            "  ProcessedSessions text not null" +
            ");",
            "create table ReadingPlanSummaryCache (" +
            "Id text primary key," +
            "LastReadSession text," +
            "LastReadSessionIndex int," +
            "CurrentSession text," +
            "CurrentSessionIndex int," +
            "TotalSessionCount int" +
            ");",
            "create index ReadingPlanSchedules_ScheduleId on ReadingPlanDocuments(ScheduleId);",
            String.format(Locale.US, "insert into info (Version) values (%d);", SCHEMA_VERSION)
    };
    /**
     * The plan and status sync endpoints below are both built by appending a relative path to this
     * base.
     */
    private static final String BASE_URI = LogosBaseUri.getBaseUri().readingPlansSyncService;
    private static final String SYNC_URI = BASE_URI + "plans/sync";
    private static final String STATUS_SYNC_URI = BASE_URI + "status/sync";
    static final String UPGRADE_URI = BASE_URI + "plans/sync/upgradedata";
    /**
     * Guards every read and swap of m_currentChangeLog, so ids added from different threads land
     * in exactly one emitted log.
     */
    private static final Object CHANGE_LOG_LOCK = new Object();
    private static final Object NEW_READING_PLAN_LOCK = new Object();

    /**
     * Produces ReadingPlanDocument instances through its constructor reference; handed out by
     * getDocumentKindManager.
     */
    private final DocumentKindManager m_documentKindManager = ReadingPlanDocument::new;
    /**
     * Every database operation here opens a short-lived connector from this provider and closes it
     * with try-with-resources.
     */
    private ConnectorProvider m_databaseProvider;

    /**
     * Both repositories stay null until initializeSyncClientComponents runs; the deletion handler
     * in the constructor checks for null before raising events.
     */
    private ReadingPlanDocumentSyncClientRepository m_documentSyncClientRepository;
    private ReadingPlanStatusSyncClientRepository m_statusSyncClientRepository;

    /**
     * Set by the open helper only while upgrading from version 1, and read once at the end of the
     * constructor to fill the newly created summary cache.
     */
    private boolean     m_shouldCachePreexistingSessionData;
    /**
     * Collects added and modified document ids until submitChangeLog swaps it for an empty log and
     * emits the filled one.
     */
    private DocumentSyncChangeLog m_currentChangeLog;
    /**
     * Posts work onto the background HandlerThread created in the constructor; finalize quits its
     * looper.
     */
    private final Handler m_handler;

    public ReadingPlanManager(Context context) {
        Log.i(TAG, "Creating java ReadingPlanManager singleton");

        // Throws IllegalStateException when the product configuration does not support reading
        // plans, so no database or listeners are set up in that case.
        Preconditions.checkState(LogosServices.getProductConfiguration(context).getSupportsReadingPlans());

        m_currentChangeLog = new DocumentSyncChangeLog(
                ReadingPlanDocument.getDocumentKind());

        ReadingPlanManagerOpenHelper openHelper = new ReadingPlanManagerOpenHelper(context);
        m_databaseProvider = new ConnectorProvider(openHelper);

        // Opening the database here runs any schema creation or upgrade right away.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // Opening the database also runs onUpgrade synchronously, so
        // m_shouldCachePreexistingSessionData is settled before the check at the end of this
        // constructor reads it.
        db.close();

        // Only resource info updates matter here: a resource arriving in the catalog may allow a
        // schedule that failed to download before, so retryScheduleDownload is posted to the
        // background handler instead of running on the catalog's callback thread.
        final LibraryCatalogUpdateListener libraryCatalogUpdateListener = new LibraryCatalogUpdateListener() {
            @Override
            public void onLibraryCatalogUpdated(LibraryCatalogUpdateState state, LibraryCatalogUpdateProgress progress) {
            }

            @Override
            public void onResourceInfoUpdated(List<String> resourceIds) {
                m_handler.post(() -> retryScheduleDownload());
            }

            @Override
            public void onResourceRemoved(List<String> resourceIds) {
            }
        };
        CommonLogosServices.getLibraryCatalog().addLibraryCatalogUpdateListener(libraryCatalogUpdateListener);

        // A dedicated low-priority thread keeps schedule retries and deletion bookkeeping off the
        // caller's thread.
        HandlerThread thread = new HandlerThread("ReadingPlanManager", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        m_handler = new Handler(thread.getLooper());

        ResourceDisplayServices resourceDisplayServices = EntryPointAccessors.fromApplication(
                context, ResourceDisplayServices.class);
        // Collected for the whole process lifetime; logs for other document kinds are ignored, and
        // for reading plans only deleted ids need local work.
        FlowUtilitiesKt.collectLatestInLifecycle(resourceDisplayServices.documentSyncChangeNotifier().getDocumentsChangedFlow(),
                ProcessLifecycleOwner.get(), (log) -> {
            if (!log.getDocumentKind().equals(ReadingPlanDocument.getDocumentKind()))
                return Unit.INSTANCE;

            if (!log.getDeletedItemIds().isEmpty()) {
                // Deleted documents are soft-deleted rather than removed: IsDeleted is set and
                // SyncState becomes Modified so the sync clients upload the deletion on their next
                // pass.
                m_handler.post(() -> {
                    try (IConnector connector = m_databaseProvider.createConnector()) {
                        try (Scope scope = connector.beginTransaction()) {
                            // One timestamp is shared by every row touched in this batch.
                            String modifiedDateStr = DateUtility.toIso8601(new Date(), false);

                            for (String documentId : log.getDeletedItemIds()) {
                                // If the document has a schedule, mark its status record deleted as well.

                                String scheduleId = connector.executeScalar("select ScheduleId from ReadingPlanDocuments where DocumentId = ?",
                                        CursorUtility.toStringScalar(), documentId);
                                // Status rows are keyed by SyncId, which holds the document's
                                // ScheduleId, so a document without a schedule has no status row
                                // to mark.
                                if (!StringUtility.isNullOrEmpty(scheduleId)) {
                                    connector.executeNonQuery("update ReadingPlanStatus set IsDeleted = 1, SyncState = ?, ModifiedDate = ? where SyncId = ?",
                                            SyncClientItemState.Modified.getValue(), modifiedDateStr, scheduleId);
                                }

                                connector.executeNonQuery("update ReadingPlanDocuments set IsDeleted = 1, ModifiedDate = ?, SyncState = ? where DocumentId = ?",
                                        modifiedDateStr, SyncClientItemState.Modified.getValue(), documentId);
                            }

                            // A single commit covers all ids; if a statement throws, the Scope
                            // closes without this commit being reached.
                            connector.commitTransaction();
                        }
                    }

                    // The repository is null until sync components are initialized; once present,
                    // raising the event lets the document sync client pick up the rows just marked
                    // Modified.
                    if (m_documentSyncClientRepository != null)
                        m_documentSyncClientRepository.raiseItemModified();
                });
            }

            return Unit.INSTANCE;
        });

        // True only after an upgrade from version 1, when the summary cache table was just created
        // empty: every existing document gets a cache row, and the existing plans are registered
        // with the document manager by id and title.
        if (m_shouldCachePreexistingSessionData) {
            cachePreexistingSessionData();
            Log.v(TAG, "Successfully cached preexisting reading plan session data");
            DocumentManagerBase editorManager = CommonLogosServices.getDocumentManager();
            editorManager.addPreexistingDocuments(
                ReadingPlanDocument.getDocumentKind(),
                getReadingPlans());
        }
    }

    /**
     * Releases the database provider and stops the background looper when the object is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            Log.i(TAG, "Finalizing ReadingPlanManager singleton");
            m_databaseProvider.close();
            m_handler.getLooper().quit();
        } finally {
            super.finalize();
        }
    }

    public ConnectorProvider getDatabaseProvider() {
        return m_databaseProvider;
    }

    public DocumentKindManager getDocumentKindManager() {
        return m_documentKindManager;
    }

    /**
     * Returns document id to title for every row not soft-deleted; titles may be null, and an
     * empty table yields an empty map.
     */
    @Override
    public Map<String, String> getReadingPlans() {
        Map<String, String> result;
        try (IConnector connector = m_databaseProvider.createConnector()) {
            Cursor cursor = connector.executeReader("select DocumentId, Title from ReadingPlanDocuments where IsDeleted = 0");
            try {
                result = Maps.newHashMap();
                while (cursor.moveToNext()) {
                    String documentId = cursor.getString(0);
                    String title = cursor.getString(1);

                    result.put(documentId, title);
                }
            } finally {
                DatabaseUtility.closeQuietly(cursor);
            }
        }

        return result;
    }

    /**
     * Reads the document and status sync items for the same URI; the status repository is called
     * without the connector, and both repositories must already exist.
     */
    public Pair<ReadingPlanSyncItem, ReadingPlanStatusSyncItem> loadDocument(String fullUri) {
        try (IConnector connector = getDatabaseProvider().createConnector()) {
            ReadingPlanSyncItem syncDocument =  m_documentSyncClientRepository.readItem(fullUri, connector);
            ReadingPlanStatusSyncItem statusDocument = m_statusSyncClientRepository.readItem(fullUri);
            return new Pair<>(syncDocument, statusDocument);
        }
    }

    /**
     * A non-null session list is wrapped in a SessionInfoResponse for the repository; null passes
     * no schedule data. The change log is submitted afterwards, but this method adds no id to it,
     * so only ids queued earlier are emitted.
     */
    public void saveDocumentSyncItem(ReadingPlanSyncItem syncDocument, List<SessionInfo> processedSessions) {
        SessionInfoResponse response = null;
        if (processedSessions != null) {
            response = new SessionInfoResponse();
            response.sessions = processedSessions;
        }
        try (IConnector connector = m_databaseProvider.createConnector()) {
            m_documentSyncClientRepository.saveSyncItem(connector, syncDocument, response);
            m_documentSyncClientRepository.raiseItemModified();
        }

        submitChangeLog();
    }

    /**
     * Resolves through the shared document manager, not the database; returns null for a null id,
     * a missing manager or an unknown id, and casts the stored document to ReadingPlanDocument.
     */
    @Override
    public ReadingPlanDocument getReadingPlan(String documentId) {
        if (documentId == null) {
            return null;
        }

        DocumentManagerBase documentManager = CommonLogosServices.getDocumentManager();
        if (documentManager == null) {
            return null;
        }

        IDocumentInfo info = documentManager.getDocumentInfo(documentId);
        return (info != null) ? (ReadingPlanDocument)info.getDocument() : null;
    }

    /**
     * One summary per non-deleted plan; plans without a summary cache row yield null and are
     * dropped.
     */
    @Override
    public List<IReadingPlanSummary> getReadingPlanSummaries() {
        return getReadingPlans().keySet().stream()
            .map((key) -> this.getReadingPlanSummary(key))
            .filter(Objects::nonNull)
            .collect(Collectors.toList());
    }

    /**
     * Combines plan fields from ReadingPlanDocuments with the cached indexes; a summary is
     * returned only when a ReadingPlanSummaryCache row exists. If the document row is missing or
     * soft-deleted, title and template stay null and isScheduled stays true.
     */
    @Override
    public ReadingPlanSummary getReadingPlanSummary(String documentId) {
        if (StringUtility.isNullOrEmpty(documentId)) {
            return null;
        }

        String scheduleId = null;
        String title = null;
        String templateId = null;
        boolean isScheduled = true;
        ReadingPlanSummary result = null;
        try (IConnector connector = m_databaseProvider.createConnector()) {
            Cursor planCursor = connector.executeReader(
                    "select Title, ScheduleId, Settings from ReadingPlanDocuments where DocumentId = ? and IsDeleted = 0",
                    documentId);
            try {
                if (planCursor.moveToFirst()) {
                    // Order here must match the actual order in the query.
                    title = planCursor.getString(0);
                    scheduleId = planCursor.getString(1);
                    ReadingPlanSettings settings = JsonUtility.fromJson(
                        planCursor.getString(2), ReadingPlanSettings.ReadingPlanSettingsTypeReference);
                    ReadingPlanRange range = (settings != null) ? settings.range : null;
                    templateId = (range != null) ? range.prebuiltCustomName : null;
                    // A start date of exactly "1900-01-01" marks an unscheduled plan; missing
                    // settings count as scheduled.
                    isScheduled = (settings != null) ? !"1900-01-01".equals(settings.startDate) : true;
                }
            } finally {
                DatabaseUtility.closeQuietly(planCursor);
            }

            Cursor cursor = connector.executeReader(
                    "select LastReadSession, CurrentSession, LastReadSessionIndex, CurrentSessionIndex, TotalSessionCount " +
                    "from ReadingPlanSummaryCache where Id = ?", documentId);
            try {
                if (cursor.moveToFirst()) {
                    result = ReadingPlanSummary.createSummary(cursor.getString(0), cursor.getString(1));
                    result.readingPlanId = documentId;
                    result.title = title;
                    result.isScheduled = isScheduled;

                    // Null index columns become -1; the cache writes null indexes only for plans
                    // with no sessions. When nothing has been read the stored last-read index is
                    // Integer.MIN_VALUE, not null, and passes through unchanged.
                    result.lastReadSessionIndex = cursor.isNull(2) ? -1 : cursor.getInt(2);
                    result.currentSessionIndex = cursor.isNull(3) ? -1 : cursor.getInt(3);
                    result.totalSessionCount = cursor.getInt(4);

                    // The three-argument overload returns read sessions only while the document's
                    // current ScheduleId still equals the one read above, so a plan whose schedule
                    // changed gets null.
                    result.readSessions = getReadSessions(documentId, scheduleId, connector);

                    // Derive the statistics from the cached indexes and read sessions.
                    result.resolveStatisticsFromCurrentData();

                    result.templateId = templateId;
                }
            } finally {
                DatabaseUtility.closeQuietly(cursor);
            }
        }

        return result;
    }

    /**
     * Fetches a schedule starting at the plan's start date, or today when none is set, and copies
     * it into the model. A template yields a Sessions timeframe sized to the session count; no
     * template yields a OneYear timeframe. Returns false when the service gives no response. The
     * start date is reset to the first scheduled session's date, which needs at least one session
     * in the response.
     */
    public boolean generateScheduleForReadingPlan(ReadingPlanDocument readingPlan, String templateId, ReadingPlanFrequencyMode freqMode, ReadingPlanFrequencyDays freqDays)  {
        String resourceId = readingPlan.getResourceId();
        // Throws IllegalArgumentException when the plan has no resource id, before any network
        // call.
        Preconditions.checkArgument(!StringUtility.isNullOrEmpty(resourceId));

        Date startDate = readingPlan.getStartDate();
        NewReadingPlanResponse responseData = generateSessionsForTemplate(resourceId, templateId, (startDate != null) ? startDate : DateUtility.getToday(), freqMode, freqDays);
        if (responseData == null) {
            return false;
        }

        // Update the session tracking parts of the model
        if (!StringUtility.isNullOrEmpty(templateId)) {
            readingPlan.setTimeframeMode(ReadingPlanTimeframeMode.Sessions, responseData.sessions.size(), null);
        } else {
            readingPlan.setTimeframeMode(ReadingPlanTimeframeMode.OneYear, null, null);
        }
        readingPlan.setFrequencyMode(freqMode, freqDays);

        // Copy the schedule and its sessions into the readingPlan
        propagateResourceIdToSessionInfos(resourceId, responseData.sessions);
        readingPlan.setSchedule(responseData.schedule, responseData.sessions);

        readingPlan.setStartDate(DateUtility.parseDay(responseData.schedule.sessions.get(0).date));

        return true;
    }

    /**
     * A non-empty templateId picks the template endpoint, otherwise the default plan for the
     * resource. The service is closed before the response is post-processed. Returns null when the
     * service returns nothing.
     */
    public NewReadingPlanResponse generateSessionsForTemplate(String resourceId, String templateId, Date startDate, ReadingPlanFrequencyMode freqMode, ReadingPlanFrequencyDays freqDays) {
        ReadingPlanService readingPlanService = new ReadingPlanService();

        NewReadingPlanResponse responseData = null;
        if (!StringUtility.isNullOrEmpty(templateId)) {
            responseData = readingPlanService.getNewReadingPlan(resourceId, startDate, templateId);
        } else {
            responseData = readingPlanService.getDefaultReadingPlan(resourceId, startDate);
        }

        readingPlanService.close();

        if (responseData == null) {
            return null;
        }

        // Order matters: empty single passes are dropped first, then titles and references are
        // copied between the two session lists by index, and only then are dates reassigned.
        // EveryDay keeps the dates the service returned.
        PostProcessFixSessionsEmptyReadings(responseData.schedule.sessions);
        loadSessionTitlesAndReferences(responseData.schedule.sessions, responseData.sessions);

        if (freqMode != ReadingPlanFrequencyMode.EveryDay) {
            scheduleReadings(responseData.schedule.sessions, responseData.sessions, startDate, freqMode, freqDays);
        }

        return responseData;
    }

    // This is a common post-processor method for transforming daily-paced sessions into basic scheduled sessions.
    // It relies on equal ordering of the provided sessions lists.
    public void scheduleReadings(List<ReadingPlanSessionFromSync> syncSessions, List<SessionInfo> sessionsToSchedule, Date startDate, ReadingPlanFrequencyMode freqMode, ReadingPlanFrequencyDays freqDays) {
        Calendar day = Calendar.getInstance();
        // Round-trips the start through a day string so the time of day is dropped and the
        // calendar starts at that day's beginning.
        day.setTime(DateUtility.parseDay(DateUtility.toDayString(startDate)));

        // Upper bound for the weekday search below: if freqDays selects no weekday, the while loop
        // stops ten years past the start instead of spinning, and each remaining session then gets
        // the next consecutive day.
        Date computationCutoff = new Date(startDate.getTime() + TimeUtility.yearsToMilliseconds(10));
        for (int i = 0; i < sessionsToSchedule.size(); ++i) {
            // Advance day to satisfy schedule frequency mode, but never past the computation window
            while (!freqMode.isDayOfWeekOnPlan(day.get(Calendar.DAY_OF_WEEK), freqDays) && day.getTime().before(computationCutoff)) {
                day.add(Calendar.DATE, 1);
            }

            // Save working date to appropriate sessions
            String curDate = DateUtility.toDayString(day.getTime());
            SessionInfo sessionInfoToProcess = sessionsToSchedule.get(i);
            sessionInfoToProcess.date = curDate;
            // Sync sessions are optional; when given they are indexed alongside
            // sessionsToSchedule, so that list must be at least as long.
            if (syncSessions != null) {
                ReadingPlanSessionFromSync syncSession = syncSessions.get(i);
                syncSession.date = curDate;
            }

            // Moving one day past the assigned date keeps any two sessions from sharing a date.
            day.add(Calendar.DATE, 1);
        }
    }

    /**
     * Pairs the two lists by index over the shorter length; with no sync list the loop runs but
     * changes nothing. Only blank titles and blank references are filled, so existing values win.
     */
    public void loadSessionTitlesAndReferences(List<ReadingPlanSessionFromSync> syncSessions, List<SessionInfo> sessionsToLoad) {
        int count = (syncSessions == null) ? sessionsToLoad.size() : Math.min(syncSessions.size(), sessionsToLoad.size());
        for (int i = 0; i < count; ++i) {
            ReadingPlanSessionFromSync syncSessionToCopy = (syncSessions != null) ? syncSessions.get(i) : null;
            SessionInfo sessionInfoToTransformInPlace = sessionsToLoad.get(i);

            // If this sync description came with a custom title, transfer it into the sessionInfo
            if (syncSessionToCopy != null) {
                if (StringUtility.isNullOrEmpty(sessionInfoToTransformInPlace.title)) {
                    sessionInfoToTransformInPlace.title = syncSessionToCopy.title;
                }

                List<List<ReadingPlanSessionReadingFromSync>> sessionReadings = syncSessionToCopy.readings;
                // References are copied from the first pass only, and only when its reading count
                // equals the SessionInfo's: 3 against 3 copies all three, 2 against 3 copies none.
                if ((sessionReadings != null) && !sessionReadings.isEmpty() && (sessionReadings.get(0) != null) && (sessionInfoToTransformInPlace.readings.size() == sessionReadings.get(0).size())) {
                    List<ReadingPlanSessionReadingFromSync> readings = sessionReadings.get(0);
                    List<ReadingInfo> infoReadings = sessionInfoToTransformInPlace.readings;
                    for (int j = 0; j < readings.size(); ++j) {
                        if (StringUtility.isNullOrEmpty(infoReadings.get(j).reference)){
                            infoReadings.get(j).reference = readings.get(j).reference;
                        }
                    }
                }
            }
        }
    }

    /**
     * Resource types that may get a reading plan; canCreateReadingPlanFor tests membership after
     * mapping a type code.
     */
    private static final Set<CommonResourceType> CAN_CREATE_READING_PLAN_FOR_TYPES = EnumSet.of(
            CommonResourceType.AncientManuscript,
            CommonResourceType.AncientManuscriptTranslation,
            CommonResourceType.Autobiography,
            CommonResourceType.Bible,
            CommonResourceType.BibleStudy,
            CommonResourceType.BiblicalTheology,
            CommonResourceType.Biography,
            CommonResourceType.Catechism,
            CommonResourceType.ChurchHistory,
            CommonResourceType.CollectedWork,
            CommonResourceType.ConfessionalDocument,
            CommonResourceType.Curriculum,
            CommonResourceType.DailyDevotional,
            CommonResourceType.Devotional,
            CommonResourceType.EditedVolume,
            CommonResourceType.Festschrift,
            CommonResourceType.Grammar,
            CommonResourceType.Handbook,
            CommonResourceType.Hymnal,
            CommonResourceType.Illustrations,
            CommonResourceType.Journal,
            CommonResourceType.Lecture,
            CommonResourceType.Letters,
            CommonResourceType.Magazine,
            CommonResourceType.Monograph,
            CommonResourceType.MonographSeries,
            CommonResourceType.NewTestamentIntroduction,
            CommonResourceType.NewTestamentSurvey,
            CommonResourceType.OldTestamentIntroduction,
            CommonResourceType.OldTestamentSurvey,
            CommonResourceType.PersonalJournal,
            CommonResourceType.Poetry,
            CommonResourceType.Prayers,
            CommonResourceType.SermonOutlines,
            CommonResourceType.Sermons,
            CommonResourceType.StudyGuide,
            CommonResourceType.Survey,
            CommonResourceType.SystematicTheology,
            CommonResourceType.Workbook
    );
    public static boolean canCreateReadingPlanFor(String resourceTypeCode) {
        // An unknown type code maps to null and yields false.
        CommonResourceType resourceType = CommonResourceType.getByTypeName(resourceTypeCode);
        return (resourceType != null) && CAN_CREATE_READING_PLAN_FOR_TYPES.contains(resourceType);
    }

    public static List<CommonResourceType> canCreateReadingPlanForTypes() {
        // Returns a fresh list, so callers may change it; EnumSet iteration gives the enum's
        // declaration order.
        return new ArrayList<>(CAN_CREATE_READING_PLAN_FOR_TYPES);
    }

    /**
     * Resolves the document's schedule, then the resource from its status row, falling back to the
     * resource in the document's settings, and parses the matching ReadingPlanSchedules JSON.
     * Returns null when there is no schedule, no stored row or no parsed result.
     */
    public List<SessionInfo> getSessions(String documentId) {
        String processedSessions = null;
        try (IConnector connector = m_databaseProvider.createConnector()) {
            String scheduleId = connector.executeScalar("select ScheduleId from ReadingPlanDocuments where DocumentId = ? and IsDeleted = 0",
                    CursorUtility.toStringScalar(), documentId);
            if (!StringUtility.isNullOrEmpty(scheduleId)) {
                String resourceId = connector.executeScalar("select ResourceId from ReadingPlanStatus where SyncId = ? and IsDeleted = 0",
                        CursorUtility.toStringScalar(), scheduleId);
                if (StringUtility.isNullOrEmpty(resourceId)) {
                    // The status record has no resource yet, so fall back to the document's settings.
                    ReadingPlanSettings settings = JsonUtility.fromJson(connector.executeScalar("select Settings from ReadingPlanDocuments where DocumentId = ?", CursorUtility.toStringScalar(), documentId), ReadingPlanSettings.ReadingPlanSettingsTypeReference);
                    if (settings != null) {
                        resourceId = settings.resourceId;
                    }
                }
                // A null resource id loads the row for the schedule regardless of resource.
                processedSessions = loadProcessedSessions(connector, scheduleId, resourceId);
            }
        }

        if (StringUtility.isNullOrEmpty(processedSessions)) {
            return null;
        }

        SessionInfoResponse sessionInfoResponse = JsonUtility.fromJson(processedSessions, new TypeReference<SessionInfoResponse>() {});
        return (sessionInfoResponse != null) ? sessionInfoResponse.sessions : null;
    }

    @Override
    public Set<Integer> getReadSessions(String documentId) {
        Set<Integer> result = null;
        try (IConnector connector = m_databaseProvider.createConnector()) {
            result = getReadSessions(documentId, connector);
        }

        return result;
    }

    /**
     * Looks up the status row through the document's ScheduleId; with no schedule the null string
     * goes to IndexSetUtility.parseIndexSet, so the result is whatever it returns for null.
     */
    private Set<Integer> getReadSessions(String documentId, IConnector connector) {
        if (StringUtility.isNullOrEmpty(documentId)) {
            return null;
        }

        String scheduleId = connector.executeScalar("select ScheduleId from ReadingPlanDocuments where DocumentId = ? and IsDeleted = 0", CursorUtility.toStringScalar(), documentId);

        String readSessions = null;
        if (scheduleId != null) {
            readSessions = connector.executeScalar("select ReadSessions from ReadingPlanStatus where SyncId = ? and IsDeleted = 0", CursorUtility.toStringScalar(), scheduleId);
        }

        return IndexSetUtility.parseIndexSet(readSessions);
    }

    /**
     * Unlike the two-argument overload, reads the status only when the given scheduleId equals the
     * document's current one, so a stale schedule id never returns another schedule's progress.
     */
    private Set<Integer> getReadSessions(String documentId, String scheduleId, IConnector connector) {
        if (StringUtility.isNullOrEmpty(documentId) || StringUtility.isNullOrEmpty(scheduleId)) {
            return null;
        }

        String documentScheduleId = connector.executeScalar(
            "select ScheduleId from ReadingPlanDocuments where DocumentId = ? and IsDeleted = 0",
            CursorUtility.toStringScalar(), documentId);
        String readSessions = null;
        if (scheduleId.equals(documentScheduleId)) {
            readSessions = connector.executeScalar("select ReadSessions from ReadingPlanStatus where SyncId = ? and IsDeleted = 0", CursorUtility.toStringScalar(), scheduleId);
        }

        return IndexSetUtility.parseIndexSet(readSessions);
    }

    /**
     * Appends the ProcessedSessions column into the builder through CursorUtility; the where
     * clause narrows by resource only when one is known, matching cacheCurrentSessionData. Returns
     * null when nothing was read.
     */
    private String loadProcessedSessions(IConnector connector, String scheduleId, String resourceId) {
        StringBuilder result = new StringBuilder();
        if (resourceId == null) {
            if (CursorUtility.readLargeStringScalerHack(connector, result, "ProcessedSessions", "ReadingPlanSchedules", "ScheduleId = ?", scheduleId)) {
                return result.toString();
            }
        } else if (CursorUtility.readLargeStringScalerHack(connector, result, "ProcessedSessions", "ReadingPlanSchedules", "ScheduleId = ? and ResourceId = ?", scheduleId, resourceId)) {
            return result.toString();
        }

        return null;
    }

    @Override
    public void markReadingPlan(String documentId, int readSession) {
        markReadingPlan(documentId, Sets.newHashSet(readSession), true);
    }

    /**
     * Single-session form where read chooses between adding and removing the index.
     */
    public void markReadingPlan(String documentId, int readSession, boolean read) {
        markReadingPlan(documentId, Sets.newHashSet(readSession), read);
    }

    public void markReadingPlan(String documentId, Set<Integer> sessions) {
        markReadingPlan(documentId, sessions, true);
    }

    /**
     * Rejects empty input and plans without a document or schedule. In one transaction it merges
     * the sessions into the stored read set, recomputes the summary cache, and rewrites the status
     * row; only after a commit does it raise the status repository event and emit the change log.
     */
    private void markReadingPlan(String documentId, Set<Integer> sessions, boolean read) {
        if (sessions == null || sessions.isEmpty()) {
            Log.e(TAG, "markReadingPlan failed sessions was null or empty");
            return;
        }

        ReadingPlanDocument document = getReadingPlan(documentId);
        if (document == null) {
            Log.e(TAG, "markReadingPlan failed: getReadingPlan('" + documentId + "') returned null");
            return;
        }

        // The schedule id comes from the loaded document model, not from the database row.
        String scheduleId = document.getScheduleId();
        if (StringUtility.isNullOrEmpty(scheduleId)) {
            Log.e(TAG, "markReadingPlan failed scheduleId was null or empty");
            return;
        }

        try (IConnector connector = m_databaseProvider.createConnector()) {
            boolean succeeded = false;
            try (Scope scope = connector.beginTransaction()) {
                // No IsDeleted filter here, so a soft-deleted status row's read set is reused
                // rather than duplicated.
                Set<Integer> readSessions = IndexSetUtility.parseIndexSet(connector.executeScalar("select ReadSessions from ReadingPlanStatus where SyncId = ?", CursorUtility.toStringScalar(), scheduleId));
                if (readSessions == null) {
                    // There is no read sessions record yet so we need to create one
                    // Check if a status record already exists but is just marked deleted
                    int statusCount = connector.executeScalar("select count(1) from ReadingPlanStatus where SyncId=?", CursorUtility.toIntegerScalar(), scheduleId);
                    // With no row at all, a soft-deleted placeholder is inserted so the update
                    // below has exactly one row to un-delete.
                    if (statusCount == 0) {
                        // Create the soft-deleted sync status record so we can track the read status down the road
                        connector.executeNonQuery("insert into ReadingPlanStatus (SyncId, SyncState, ModifiedDate, IsDeleted) values (?, ?, ?, 1)",
                                scheduleId, SyncClientItemState.Modified.getValue(), DateUtility.toIso8601(new Date(), false));
                        if (connector.changes() != 1) {
                            // Returning inside the Scope leaves the transaction uncommitted, and
                            // no events are raised.
                            return;
                        }
                    }
                    readSessions = Sets.newHashSet();
                }

                // Adds the indexes when read is true and removes them otherwise; duplicates
                // collapse in the set.
                for (Integer session : sessions) {
                    if (read == true) {
                        readSessions.add(session);
                    } else {
                        readSessions.remove(session);
                    }
                }

                // Update cached session data
                Set<Integer> newEmptySessions = cacheCurrentSessionData(documentId, connector, readSessions);
                readSessions.addAll(newEmptySessions);

                // This will un-delete the status record and put it back into edit state
                connector.executeNonQuery("update ReadingPlanStatus set ReadSessions = ?, SyncState = ?, ModifiedDate = ?, IsDeleted = 0 where SyncId = ?",
                        (!readSessions.isEmpty()) ? IndexSetUtility.toString(readSessions) : null, SyncClientItemState.Modified.getValue(), DateUtility.toIso8601(new Date(), false), scheduleId);
                // Commits only when exactly one status row changed; otherwise the transaction is
                // left uncommitted and the method returns before raising events.
                if (connector.changes() == 1) {
                    connector.commitTransaction();
                    succeeded = true;
                } else {
                    Log.w(TAG, "Updating ReadingPlanstatus resulted in " + connector.changes() + " database changes");
                }
            }

            if (!succeeded) {
                return;
            }
        }

        // The status client learns of the Modified row, then the document id is queued and the
        // change log emitted.
        m_statusSyncClientRepository.raiseItemModified();

        submitModifiedReadingPlanToChangeLog(documentId);
        submitChangeLog();
    }

    /**
     * Loads the model, advances it to today and saves it; unlike adjustReadingPlanFromToday it
     * neither refreshes the summary cache nor queues a change log entry.
     */
    public void catchUpReadingPlanToToday(String documentId) {
        ReadingPlanDocument readingPlan = getReadingPlan(documentId);
        if (readingPlan != null) {
            // Load the document state
            readingPlan.internalLoad();

            // Force a catch up to today
            readingPlan.catchUpToDate(new Date());

            // Write the model back
            readingPlan.internalSave();
        }
    }

    /**
     * Moves unread readings so they start today, saves the model, then recomputes the cache from
     * the stored read sessions and emits the document as modified.
     */
    public void adjustReadingPlanFromToday(String documentId) {
        ReadingPlanDocument readingPlan = getReadingPlan(documentId);
        if (readingPlan != null) {
            readingPlan.internalLoad();
            readingPlan.shiftUnreadReadingsToDate(new Date());
            readingPlan.internalSave();

            try (IConnector connector = m_databaseProvider.createConnector()) {
                cacheCurrentSessionData(documentId, connector);
            }

            submitModifiedReadingPlanToChangeLog(documentId);
            submitChangeLog();
        }
    }

    /**
     * Marks every index from 0 to the schedule size minus one as read, which lets the cache
     * recompute take its all-read path; relies on getSessions returning a list.
     */
    public void completeReadingPlan(String documentId) {
        List<SessionInfo> daySessions = getSessions(documentId);

        Set<Integer> readSessions = Sets.newHashSet();
        for (int i = 0; i < daySessions.size(); ++i) {
            readSessions.add(i);
        }

        markReadingPlan(documentId, readSessions, true);
    }

    /**
     * Clears all read sessions, shifts unread readings to today only for scheduled plans, saves,
     * refreshes the cache and emits the document as modified.
     */
    public void restartReadingPlan(String documentId) {
        ReadingPlanDocument readingPlan = getReadingPlan(documentId);
        if (readingPlan != null) {
            readingPlan.internalLoad();

            // Forcefully mark all existing sessions back to unread (this marks the status sync object's sessions as unread)
            markReadingPlan(documentId, getReadSessions(documentId), false);

            if (readingPlan.isScheduled()) {
                // Now bump the unread readings up to today
                readingPlan.shiftUnreadReadingsToDate(new Date());
            }

            // Write the model back
            readingPlan.internalSave();

            try (IConnector connector = m_databaseProvider.createConnector()) {
                cacheCurrentSessionData(documentId, connector);
            }

            submitModifiedReadingPlanToChangeLog(documentId);
            submitChangeLog();
        }
    }

    /**
     * Works only for a non-deleted document whose row is Synced with a nonzero SyncRevision;
     * otherwise returns false without a network call. On service success the group id is stored on
     * the row.
     */
    public boolean startCollaboration(String documentId, String groupId) {
        // Make sure the document is synced before we start collaborating
        long syncRevision;
        try (IConnector connector = m_databaseProvider.createConnector()) {
            Long revision = connector.executeScalar("select SyncRevision from ReadingPlanDocuments where DocumentId = ? and IsDeleted = 0 and SyncState = ?", CursorUtility.toLongScalar(), documentId, SyncClientItemState.Synced.getValue());
            syncRevision = (revision != null) ? revision : 0L;
            if (syncRevision == 0L) {
                SyncClientItemState.forValue(connector.executeScalar("select SyncState from ReadingPlanDocuments where DocumentId = ? and IsDeleted = 0", CursorUtility.toIntegerScalar(), documentId));
            }
        }

        if (syncRevision <= 0L) {
            // We're not in a synced state so short circuit and do nothing
            return false;
        }

        boolean succeeded = false;
        // Adjust the documentId to remove the embedded type name
        String id = documentId.replace("Document:ReadingPlan:", "");
        DocumentSharingService sharingService = new DocumentSharingService();
        try {
            // A WebServiceException is logged and leaves succeeded false; the service is closed in
            // both cases.
            succeeded = sharingService.startCollaboration(id, syncRevision, groupId).hasSucceeded();
        } catch (WebServiceException e) {
            Log.e(TAG, "Failed to start collaboration on documentId:" + id, e);
        }
        sharingService.close();

        if (succeeded) {
            try (IConnector connector = m_databaseProvider.createConnector()) {
                // The row is updated only if its SyncRevision still matches the one sent, so a row
                // changed by a sync in between is left alone and the error is logged.
                connector.executeNonQuery("update ReadingPlanDocuments set GroupId = ? where DocumentId = ? and SyncRevision = ?", groupId, documentId, syncRevision);

                if (connector.changes() != 1) {
                    Log.e(TAG, "Error updating document with group id (" + documentId + "," + groupId + ")");
                }
            }
        }

        return succeeded;
    }

    /**
     * Reads GroupId without an IsDeleted filter, so soft-deleted documents still report theirs.
     */
    public String getGroupId(String documentId) {
        String result = null;
        try (IConnector connector = m_databaseProvider.createConnector()) {
            result = connector.executeScalar("select GroupId from ReadingPlanDocuments where DocumentId = ?", CursorUtility.toStringScalar(), documentId);
        }

        return result;
    }

    /**
     * Downloads session data per request and returns it keyed by schedule id, then by resource id.
     * Requests without a schedule id and null service responses are skipped, so the map may be
     * empty. Each session's reading passes are flattened into one list of ReadingInfo.
     */
    public Map<String, Map<String, SessionInfoResponse>> downloadDataForSchedules(List<SessionInfoRequest> requests) {
        Map<String, Map<String, SessionInfoResponse>> responses = Maps.newHashMap();

        LogosServices.getLibraryCatalog();
        ReadingPlanService readingPlanService = new ReadingPlanService();
        for (SessionInfoRequest request : requests) {
            if (StringUtility.isNullOrEmpty(request.scheduleId)) {
                // This is a critical field for identifying the responses
                Log.w(TAG, "No scheduleId for reading plan SessionInfoRequest with documentId:" + request.documentId);
                continue;
            }

            ReadingPlanSessions responseData = readingPlanService.getSessionInfo(request.documentId, request.resourceId);
            if (responseData == null) {
                continue;
            }

            List<SessionInfo> sessions = Lists.newArrayList();
            for (ReadingPlanSession session : responseData.sessions) {
                List<ReadingInfo> readingInfos = Lists.newArrayList();
                for (List<ReadingPlanSessionReading> sessionReadings : session.readings) {
                    for (ReadingPlanSessionReading sessionReading : sessionReadings) {
                        ReadingInfo reading = new ReadingInfo();
                        Map<String, String> calculatedTextRange = sessionReading.calculatedTextRange;
                        Map<String, String> resource = sessionReading.resource;

                        // Warn when the reading is missing its text range information.
                        if (calculatedTextRange == null || resource == null) {
                            Log.w(TAG, String.format("calculatedTextRange missing for reading plan document: %s and resource: %s", request.documentId, request.resourceId));
                        } else {
                            // Title and text range come from the "title" and "raw" entries of
                            // calculatedTextRange; the resource id comes from "raw", falling back
                            // to "id"; the reference from "raw".
                            reading.title = calculatedTextRange.get("title");
                            reading.textRange = sessionReading.calculatedTextRange.get("raw");
                        }
                        if (resource != null) {
                            reading.resourceId = resource.get("raw");
                            if (reading.resourceId == null) {
                                reading.resourceId = sessionReading.resource.get("id");
                            }
                        } else {
                            Log.w(TAG, String.format("resource missing for reading plan document: %s and resource: %s", request.documentId, request.resourceId));
                        }

                        Map<String, String> reference = sessionReading.reference;
                        if (reference != null) {
                            reading.reference = reference.get("raw");
                        }

                        readingInfos.add(reading);
                    }
                }

                SessionInfo sessionInfo = new SessionInfo();
                sessionInfo.date = session.date;
                sessionInfo.title = session.title;
                sessionInfo.readings = readingInfos;
                sessions.add(sessionInfo);
            }

            // A later request with the same schedule and resource replaces the earlier response in
            // the inner map.
            Map<String, SessionInfoResponse> response = responses.get(request.scheduleId);
            if (response == null) {
                response = Maps.newHashMap();
                responses.put(request.scheduleId, response);
            }

            SessionInfoResponse infoResponse = new SessionInfoResponse();
            infoResponse.sessions = sessions;
            response.put(request.resourceId, infoResponse);
        }

        readingPlanService.close();
        return responses;
    }

    /**
     * Builds the document sync client first and the status sync client second, each with a
     * repository over this database and a JSON sync service. The repository fields are assigned
     * here, so calling it again replaces them.
     */
    @Override
    public List<SyncClientComponents> initializeSyncClientComponents() {
        List<SyncClientComponents> components = Lists.newArrayList();

        // Create the reading plan document sync client
        m_documentSyncClientRepository = new ReadingPlanDocumentSyncClientRepository(this, m_databaseProvider.getDatabaseName());

        // Create the data sync provider
        Uri readingPlansSyncUri = Uri.parse(SYNC_URI);
        JsonSyncService dataSyncService = new JsonSyncService<>(
                readingPlansSyncUri,
                m_documentSyncClientRepository.getClientId(),
                new JsonSyncService.TypeFactory<ReadingPlanSyncItem>() {
                    public Type getLatestItemsType() {
                        return Types.newParameterizedType(SyncLatestItemsResult.class, ReadingPlanSyncItem.class);
                    }

                    public Type getSubmitItemsType() {
                        return Types.newParameterizedType(SyncSubmitResult.class, ReadingPlanSyncItem.class);
                    }
                });

        components.add(new SyncClientComponents(m_documentSyncClientRepository, dataSyncService));

        // Create the reading plan status sync client
        m_statusSyncClientRepository = new ReadingPlanStatusSyncClientRepository(this, m_databaseProvider.getDatabaseName());

        // Create the status sync provider
        Uri statusSyncUri = Uri.parse(STATUS_SYNC_URI);
        JsonSyncService statusSyncService = new JsonSyncService<>(
                statusSyncUri,
                m_statusSyncClientRepository.getClientId(),
                new JsonSyncService.TypeFactory<ReadingPlanStatusSyncItem>() {
                    public Type getLatestItemsType() {
                        return Types.newParameterizedType(SyncLatestItemsResult.class, ReadingPlanStatusSyncItem.class);
                    }

                    public Type getSubmitItemsType() {
                        return Types.newParameterizedType(SyncSubmitResult.class, ReadingPlanStatusSyncItem.class);
                    }
                });

        components.add(new SyncClientComponents(m_statusSyncClientRepository, statusSyncService));

        return components;
    }

    /**
     * Ids that no longer match a local document are treated as deletions.
     */
    public void processDocumentSyncUpdates(List<String> documentIds) {
        processSyncUpdates(documentIds, "select DocumentId from ReadingPlanDocuments where DocumentId = ?", true);
    }

    public void processStatusSyncUpdates(List<String> scheduleIds) {
        // Status records that don't map back to a document id are skipped.
        processSyncUpdates(scheduleIds, "select DocumentId from ReadingPlanDocuments where ScheduleId = ?", false);
    }

    /**
     * Sync only queues ids through processSyncUpdates; this emits them once the pass ends.
     */
    protected void onSyncFinished() {
        // Let subscribers know that we've submitted all of our updates
        submitChangeLog();
    }

    /**
     * Adds the id once under the lock; nothing is emitted until submitChangeLog runs.
     */
    public void submitNewReadingPlanToChangeLog(String documentId) {
        synchronized (CHANGE_LOG_LOCK) {
            if (!m_currentChangeLog.getAddedItemIds().contains(documentId)) {
                m_currentChangeLog.getAddedItemIds().add(documentId);
            }
        }
    }

    void submitModifiedReadingPlanToChangeLog(String documentId) {
        synchronized (CHANGE_LOG_LOCK) {
            if (!m_currentChangeLog.getModifiedItemIds().contains(documentId)) {
                m_currentChangeLog.getModifiedItemIds().add(documentId);
            }
        }
    }

    /**
     * The filled log is swapped for an empty one under the lock and emitted outside it, so ids
     * queued during the emit go into the next log instead of the one being sent. A log without
     * changes is not emitted.
     */
    private void submitChangeLog() {
        boolean shouldNotify = false;
        DocumentSyncChangeLog log = null;

        synchronized (CHANGE_LOG_LOCK) {
            if (m_currentChangeLog.hasChanges()) {
                log = m_currentChangeLog;
                m_currentChangeLog = new DocumentSyncChangeLog(ReadingPlanDocument.getDocumentKind());
                shouldNotify = true;
            }
        }

        if (shouldNotify) {
            ResourceDisplayServices resourceDisplayServices = EntryPointAccessors.fromApplication(
                    ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class);
            resourceDisplayServices.documentSyncChangeNotifier().emitDocumentChange(log);
        }
    }

    /**
     * Passing null makes the recompute read the stored read sessions for the document.
     */
    public Set<Integer> cacheCurrentSessionData(String documentId, IConnector connector) {
        return cacheCurrentSessionData(documentId, connector, null);
    }

    /**
     * Collects the status row's resource, or, when that is empty, the first schedule row's
     * ResourceId, plus the comma-separated ResourceIds list of that row. Only the first schedule
     * row for the document is read, and an empty set comes back when there is none.
     */
    @Override
    public Set<String> getResourceIdsForReadingPlan(String documentId) {
        Set<String> resourceIds = Sets.newHashSet();
        try (IConnector connector = m_databaseProvider.createConnector()) {
            String resourceId = connector.executeScalar("select ResourceId from ReadingPlanStatus where SyncId = (select ScheduleId from ReadingPlanDocuments where DocumentId = ? and IsDeleted = 0)",
                    CursorUtility.toStringScalar(), documentId);
            Cursor cursor = connector.executeReader("select ResourceId, ResourceIds from ReadingPlanSchedules where DocumentId = ?", documentId);
            try {
                if (cursor.moveToNext()) {
                    String stateResource = cursor.getString(0);
                    String metadataResource = cursor.getString(1);
                    if (!TextUtils.isEmpty(resourceId)) {
                        resourceIds.add(resourceId);
                    } else if (!TextUtils.isEmpty(stateResource)) {
                        resourceIds.add(stateResource);
                    }
                    if (!TextUtils.isEmpty(metadataResource)) {
                        List<String> metadataResourceList = Splitter.on(",").splitToList(metadataResource);
                        resourceIds.addAll(metadataResourceList);
                    }
                }
            } finally {
                DatabaseUtility.closeQuietly(cursor);
            }
        }

        return resourceIds;
    }

    /**
     * A session whose only pass is empty ends up with no passes, e.g. [[]] becomes []; readings
     * must be non-null.
     */
    public static void PostProcessFixSessionsEmptyReadings(List<ReadingPlanSessionFromSync> sessions) {
        for (ReadingPlanSessionFromSync session : sessions) {
            List<List<ReadingPlanSessionReadingFromSync>> readings = session.readings;
            if (readings.size() == 1 && readings.get(0).isEmpty()) {
                readings.remove(0);
            }
        }
    }

    /**
     * Sets the resource on every reading of every pass, skipping sessions with null readings; used
     * by the version 4 upgrade.
     */
    private void propagateResourceIdToReadingPlanSessions(String resourceId, List<ReadingPlanSessionFromSync> sessions) {
        for (ReadingPlanSessionFromSync session : sessions) {
            List<List<ReadingPlanSessionReadingFromSync>> onePassReading = session.readings;
            if (onePassReading == null) { continue; }
            for (List<ReadingPlanSessionReadingFromSync> onePass: onePassReading){

                for (ReadingPlanSessionReadingFromSync oneRange: onePass ){
                    oneRange.resource = resourceId;
                }
            }
        }
    }

    /**
     * Ties every reading to the given resource; each session's readings list must be non-null.
     */
    private void propagateResourceIdToSessionInfos(String resourceId, List<SessionInfo> sessions) {
        for (SessionInfo session : sessions) {
            for (ReadingInfo reading : session.readings) {
                reading.resourceId = resourceId;
            }
        }
    }

    private Set<Integer> cacheCurrentSessionData(String documentId, IConnector connector, Set<Integer> readSessions) {
        // Given a document in either in progress or completed state, this method calculates and caches the last read session and current session details

        Set<Integer> newEmptySessions = Sets.newHashSet();

        String processedSessions = null;
        // Resolves the schedule and resource the same way getSessions does, but reads
        // ProcessedSessions with a plain scalar query.
        String scheduleId = connector.executeScalar("select ScheduleId from ReadingPlanDocuments where DocumentId = ? and IsDeleted = 0", CursorUtility.toStringScalar(), documentId);
        if (!StringUtility.isNullOrEmpty(scheduleId)) {
            String resourceId = connector.executeScalar("select ResourceId from ReadingPlanStatus where SyncId = ? and IsDeleted = 0", CursorUtility.toStringScalar(), scheduleId);
            if (StringUtility.isNullOrEmpty(resourceId)) {
                // The status record has no resource yet, so fall back to the document's settings.
                ReadingPlanSettings settings = JsonUtility.fromJson(connector.executeScalar("select Settings from ReadingPlanDocuments where DocumentId = ?", CursorUtility.toStringScalar(), documentId), ReadingPlanSettings.ReadingPlanSettingsTypeReference);
                if (settings != null) {
                    resourceId = settings.resourceId;
                } else {
                    resourceId = null;
                }
            }
            if (resourceId == null) {
                processedSessions = connector.executeScalar("select ProcessedSessions from ReadingPlanSchedules where ScheduleId = ?", CursorUtility.toStringScalar(), scheduleId);
            } else {
                processedSessions = connector.executeScalar("select ProcessedSessions from ReadingPlanSchedules where ScheduleId = ? and ResourceId = ?", CursorUtility.toStringScalar(), scheduleId, resourceId);
            }
        }

        // Get a handle to the scheduled sessions
        SessionInfoResponse sessionInfoResponse = (processedSessions != null) ? JsonUtility.fromJson(processedSessions, SessionInfoResponse.SessionInfoResponseTypeReference) : null;
        List<SessionInfo> scheduledSessions = (sessionInfoResponse != null) ? sessionInfoResponse.sessions : null;

        // With no sessions the cache row is replaced by one with zero total and null sessions and
        // indexes, and the empty set is returned.
        if (scheduledSessions == null || scheduledSessions.isEmpty()) {
            // No sessions so just clear the cache
            connector.executeNonQuery("replace into ReadingPlanSummaryCache " +
                "(Id, TotalSessionCount, LastReadSession, CurrentSession, LastReadSessionIndex, CurrentSessionIndex)" +
                " values (?, 0, null, null, ?, ?)", documentId, null, null);
            return newEmptySessions;
        }

        // Callers that just changed the read set pass it in; others get the stored set, which is
        // null when the schedule id no longer matches.
        if (readSessions == null) {
            readSessions = getReadSessions(documentId, scheduleId, connector);
        }

        // Iterate through the scheduled sessions and determine the lastReadSession and currentSession
        boolean allRead = ((readSessions != null && readSessions.size() == scheduledSessions.size()));

        SessionInfo lastReadSession = null;
        SessionInfo currentSession = null;
        // Stays Integer.MIN_VALUE and is stored as such when no session before the current one was
        // read.
        int lastReadSessionIndex = Integer.MIN_VALUE;
        int currentSessionIndex = 0;

        if (!allRead && readSessions != null && !readSessions.isEmpty()) {
            // Some sessions have been read; stop at the first unread session that has readings
            for (currentSessionIndex = 0; currentSessionIndex < scheduledSessions.size(); ++currentSessionIndex) {
                // Trace with four sessions that all have readings and read {0,1}: after index 0
                // and 1 the last read index is 1; index 2 is unread and has readings, so it
                // becomes current with session 1 as last read. With read {1} the loop stops at
                // index 0, leaving no last read session.
                lastReadSession = currentSession;
                currentSession = scheduledSessions.get(currentSessionIndex);
                if (!readSessions.contains(currentSessionIndex)) {
                    if (!currentSession.readings.isEmpty()) {
                        // Found our unread session, it is our current session
                        break;
                    }
                    Log.w(TAG, "Found an empty session in " + documentId + "(session number " + currentSessionIndex + ")");
                    // Empty unread sessions are skipped and returned so the caller can mark them
                    // read.
                    newEmptySessions.add(currentSessionIndex);
                }

                // Mark the last read session as we iterate along this list
                lastReadSessionIndex = currentSessionIndex;
            }

            // Reached only when every unread session was empty: with three sessions, read {0,1}
            // and session 2 empty, index 2 is added to the empty set and becomes both the last
            // read and the current session.
            if (currentSessionIndex >= scheduledSessions.size()) {
                // No unread session with readings; the last session is both the last read and current one
                lastReadSession = currentSession;
                currentSessionIndex = lastReadSessionIndex;
            }
        } else if (!allRead && !scheduledSessions.isEmpty()) {
            // Nothing has been read yet so just mark the first item as the current day
            currentSession = scheduledSessions.get(0);
        } else if (allRead) {
            // Everything has been read, so the last session is the last read one
            lastReadSession = scheduledSessions.get(scheduledSessions.size() - 1);
            if (readSessions != null) {
                // The highest read index becomes the last read index; the current session stays
                // null and its index stays 0.
                for (Integer sessionIndex : readSessions) {
                    lastReadSessionIndex = Math.max(sessionIndex, lastReadSessionIndex);
                }
            }
        }

        // Transform the extracted sessions into their json representation for caching
        String currentSessionJson = JsonUtility.toJson(currentSession);
        String lastReadSessionJson = (lastReadSession != null) ? JsonUtility.toJson(lastReadSession) : null;

        // Replace the previous cache entry (if any) with our latest marking data
        connector.executeNonQuery("replace into ReadingPlanSummaryCache " +
                "(Id, LastReadSession, CurrentSession, LastReadSessionIndex, CurrentSessionIndex, TotalSessionCount)" +
                " values (?, ?, ?, ?, ?, ?)",
                documentId, lastReadSessionJson, currentSessionJson, lastReadSessionIndex, currentSessionIndex,
                scheduledSessions.size());

        return newEmptySessions;
    }

    /**
     * Holds one row to rewrite during the version 4 upgrade: sessionsJson carries document
     * sessions, schedule ProcessedSessions or a summary's current session, and lastSessionJson is
     * used only for summaries.
     */
    private static class RewriteSessionData {
        final String id;
        final String sessionsJson;
        final String lastSessionJson;

        RewriteSessionData(String id_, String sessionsJson_) {
            this(id_, sessionsJson_, null);
        }

        RewriteSessionData(String id_, String sessionsJson_, String lastSessionJson_) {
            id = id_;
            sessionsJson = sessionsJson_;
            lastSessionJson = lastSessionJson_;
        }
    }

    /**
     * Opens "readingplan.db" at SCHEMA_VERSION, creating or upgrading it on first open.
     */
    private final class ReadingPlanManagerOpenHelper extends OurSQLiteOpenHelper {
        public ReadingPlanManagerOpenHelper(Context context) {
            super(context, "readingplan.db", SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i(TAG, "Creating schema");
            for (String query : SQL_CREATE_SCHEMA) {
                db.execSQL(query);
            }

            SqliteSyncClientRepositoryUtility.createSyncInfoTable(db, "DocumentSyncInfo");
            SqliteSyncClientRepositoryUtility.createSyncInfoTable(db, "StatusSyncInfo");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i(TAG, "Upgrading database from version " + oldVersion + " to version " + newVersion);

            // Adds the summary cache and flags the constructor to fill it for existing documents.
            if (oldVersion == 1) {
                String createTable = "create table ReadingPlanSummaryCache (" +
                        "Id text primary key," +
                        "LastReadSession text," +
                        "LastReadSessionIndex int," +
                        "CurrentSession text," +
                        "CurrentSessionIndex int," +
                        "TotalSessionCount int" +
                        ");";
                db.execSQL(createTable);
                m_shouldCachePreexistingSessionData = true;
                oldVersion = 2;
            }

            if (oldVersion == 2) {
                // Find all affected documents with a timeframe that specifies null length
                Cursor cursor = db.rawQuery("select Id from ReadingPlanDocuments where Settings like '%\"a\":null%'", null);
                try {
                    ContentValues values = new ContentValues();
                    values.put("SyncState", SyncClientItemState.NeedsDownload.getValue());
                    while (cursor.moveToNext()) {
                        // Mark this document to download again so the proper timeframe.length value is resolved
                        db.update("ReadingPlanDocuments", values, "Id = ?", new String[]{String.valueOf(cursor.getInt(0))});
                        Log.i(TAG, "Marking ReadingPlanDocument with Id " + cursor.getInt(0) + " as NeedsDownload");
                    }
                } finally {
                    DatabaseUtility.closeQuietly(cursor);
                }
                oldVersion = 3;
            }

            // Schedules whose JSON no longer parses are deleted, and their documents set to
            // NeedsDownload so the schedules come back from sync.
            if (oldVersion == 3) {
                // Find all affected schedules with broken JSON data and strip them completely for re-download
                Cursor cursor = db.rawQuery("select DocumentId, ProcessedSessions from ReadingPlanSchedules", null);
                try {
                    List<String> brokenDocumentIds = Lists.newArrayList();
                    ContentValues values = new ContentValues();
                    values.put("SyncState", SyncClientItemState.NeedsDownload.getValue());
                    while (cursor.moveToNext()) {
                        SessionInfoResponse response = JsonUtility.fromJson(cursor.getString(1), new TypeReference<SessionInfoResponse>() {});
                        if (response == null) {
                            // If the old data is unparsable delete it completely and flag the doc for download
                            brokenDocumentIds.add(cursor.getString(0));
                            db.update("ReadingPlanDocuments", values, "DocumentId = ?", new String[]{cursor.getString(0)});
                        }
                    }

                    // Ids are quoted with sqlEscapeString and joined into the in list.
                    String documentIdsStr = StringUtility.join(Iterables.transform(brokenDocumentIds, DatabaseUtils::sqlEscapeString), ", ");
                    db.execSQL("delete from ReadingPlanSchedules where " + String.format("DocumentId in (%s)", documentIdsStr));
                } finally {
                    DatabaseUtility.closeQuietly(cursor);
                }

                // Find all affected documents with a timeframe that is null
                db.execSQL("update ReadingPlanDocuments set SyncState=" + String.valueOf(SyncClientItemState.NeedsDownload.getValue()) + " where Settings like '%\"timeFrame\":null%'");

                oldVersion = 4;
            }

            if (oldVersion == 4) {
                // Stamp the resource id onto the readings stored in documents, schedules and the summary cache
                List<RewriteSessionData> sessions = Lists.newArrayList();
                Cursor cursor = db.rawQuery("select Id, Settings, Sessions from ReadingPlanDocuments", null);
                try {
                    while (cursor.moveToNext()) {
                        ReadingPlanSettings settings = JsonUtility.fromJson(cursor.getString(1), ReadingPlanSettings.ReadingPlanSettingsTypeReference);
                        if (!TextUtils.isEmpty(settings.resourceId)) {
                            String sessionJson = cursor.getString(2);
                            if (!TextUtils.isEmpty(sessionJson)) {
                                List<ReadingPlanSessionFromSync> daySessions = JsonUtility.fromJson(sessionJson, ReadingPlanSessionFromSync.ReadingPlanSessionsTypeReference);
                                if (daySessions != null) {
                                    propagateResourceIdToReadingPlanSessions(settings.resourceId, daySessions);
                                }
                                sessions.add(new RewriteSessionData(cursor.getString(0), JsonUtility.toJson(daySessions)));
                            }
                        }
                    }
                } finally {
                    DatabaseUtility.closeQuietly(cursor);
                }

                List<RewriteSessionData> schedules = Lists.newArrayList();
                Cursor scheduleCursor = db.rawQuery("select Id, ResourceId, ProcessedSessions from ReadingPlanSchedules", null);
                try {
                    while (scheduleCursor.moveToNext()) {
                        String resourceId = scheduleCursor.getString(1);
                        SessionInfoResponse response = JsonUtility.fromJson(scheduleCursor.getString(2), SessionInfoResponse.SessionInfoResponseTypeReference);
                        // Every reading of a schedule is tied to that schedule row's ResourceId.
                        for (SessionInfo session : response.sessions) {
                            for (ReadingInfo reading : session.readings) {
                                reading.resourceId = resourceId;
                            }
                        }

                        schedules.add(new RewriteSessionData(scheduleCursor.getString(0), JsonUtility.toJson(response)));
                    }
                } finally {
                    DatabaseUtility.closeQuietly(scheduleCursor);
                }

                List<RewriteSessionData> summaries = Lists.newArrayList();
                // Summary rows take their resource from the schedule row joined on document id.
                Cursor summaryCursor = db.rawQuery("select cache.Id, cache.LastReadSession, cache.CurrentSession, schedules.ResourceId from ReadingPlanSummaryCache cache join ReadingPlanSchedules schedules on schedules.DocumentId = cache.Id", null);
                try {
                    while (summaryCursor.moveToNext()) {
                        String lastRead = summaryCursor.getString(1);
                        String current = summaryCursor.getString(2);
                        String resourceId = summaryCursor.getString(3);

                        if (!TextUtils.isEmpty(lastRead)) {
                            SessionInfo lastReadSession = JsonUtility.fromJson(lastRead, SessionInfo.SessionInfoTypeReference);
                            for (ReadingInfo reading : lastReadSession.readings) {
                                reading.resourceId = resourceId;
                            }
                            lastRead = JsonUtility.toJson(lastReadSession);
                        }
                        if (!TextUtils.isEmpty(current)) {
                            SessionInfo currentSession = JsonUtility.fromJson(current, SessionInfo.SessionInfoTypeReference);
                            if (currentSession != null) {
                                for (ReadingInfo reading : currentSession.readings) {
                                    reading.resourceId = resourceId;
                                }
                            }
                            current = JsonUtility.toJson(currentSession);
                        }

                        summaries.add(new RewriteSessionData(summaryCursor.getString(0), current, lastRead));
                    }
                } finally {
                    DatabaseUtility.closeQuietly(summaryCursor);
                }

                db.beginTransaction();
                try {
                    for (RewriteSessionData data : sessions) {
                        db.execSQL("update ReadingPlanDocuments set Sessions = ? where Id = ?", new String[]{data.sessionsJson, String.valueOf(data.id)});
                    }

                    for (RewriteSessionData data : schedules) {
                        db.execSQL("update ReadingPlanSchedules set ProcessedSessions = ? where Id = ?", new String[]{data.sessionsJson, String.valueOf(data.id)});
                    }

                    for (RewriteSessionData data : summaries) {
                        db.execSQL("update ReadingPlanSummaryCache set LastReadSession = ?, CurrentSession = ? where Id = ?", new String[]{data.lastSessionJson, data.sessionsJson, String.valueOf(data.id)});
                    }

                    // The new columns and the Info flag are added inside the same transaction as
                    // the rewrites.
                    db.execSQL("alter table ReadingPlanSchedules add column ResourceIds text");
                    db.execSQL("alter table Info add column NeedsUpgrade int");

                    // Flag the data as needing an upgrade
                    db.execSQL("update Info set Version = ?, NeedsUpgrade = ?", new String[]{String.valueOf(SCHEMA_VERSION), "1"});

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                oldVersion = 5;
            }

            // Rebuilds the table by rename, create, copy and drop, so its definition matches the
            // one in SQL_CREATE_SCHEMA; the insert names each column explicitly.
            if (oldVersion == 5) {
                // Rebuild the ReadingPlanSchedules table

                // (1) Rename the old table
                db.execSQL("alter table ReadingPlanSchedules RENAME TO ReadingPlanSchedules_Broken");

                // (2) Create the new table
                db.execSQL("create table ReadingPlanSchedules (" +
                        "  Id integer primary key autoincrement," +
                        "  DocumentId text not null," +
                        "  ScheduleId guid not null," +
                        "  ResourceId text not null," +
                        "  ResourceIds text," +
                        "  ProcessedSessions text not null" +
                        ");");

                // (3) Copy all data from old table to new table
                db.execSQL("insert into ReadingPlanSchedules select Id, DocumentId, ScheduleId, ResourceId, ResourceIds, ProcessedSessions from ReadingPlanSchedules_Broken");

                // (4) Drop old table
                db.execSQL("drop table ReadingPlanSchedules_Broken");

                oldVersion = 6;
            }

            if (oldVersion == 6) {
                // Find all affected documents with a timeframe that specifies the old date format
                Cursor cursor = db.rawQuery("select Id, Settings from ReadingPlanDocuments where Settings like '%timeframe%date%____-__-__T%'", null);
                try {
                    while (cursor.moveToNext()) {
                        ReadingPlanSettings settings = JsonUtility.fromJson(cursor.getString(1), new TypeReference<ReadingPlanSettings>() {
                        });
                        if (settings != null && settings.timeframe != null && settings.timeframe.date != null) {
                            String oldDate = settings.timeframe.date;
                            Date date = DateUtility.parseIso8601(oldDate);
                            if (date != null) {
                                // A parsed timestamp is rewritten as a plain day string;
                                // unparsable dates are left as they are.
                                settings.timeframe.date = DateUtility.toDayString(date);
                                String json = JsonUtility.toJson(settings);

                                ContentValues values = new ContentValues();
                                values.put("Settings", json);
                                db.update("ReadingPlanDocuments", values, "Id = ?", new String[]{String.valueOf(cursor.getInt(0))});
                                Log.i(TAG, "Rewrote timeframe date on ReadingPlanDocument " + cursor.getInt(0) + " from " + oldDate + " to " + settings.timeframe.date);
                            }
                        }
                    }
                } finally {
                    DatabaseUtility.closeQuietly(cursor);
                }
                oldVersion = 7;
            }

            // Nothing is left to migrate at version 7; only a log line.
            if (oldVersion == 7) {
                Log.i(TAG, "Successfully upgraded database to " + newVersion + " without destroying old data");
            }
        }
    }

    /**
     * Finds schedules that should exist but have no ReadingPlanSchedules row, downloads them and
     * stores any still missing, refreshing each affected summary cache. Runs on the background
     * handler after catalog resource updates.
     */
    protected void retryScheduleDownload() {
        List<SessionInfoRequest> documentsWithResourcesToReestablish = Lists.newArrayList();
        try (IConnector connector = m_databaseProvider.createConnector()) {
            // 1) Query all documents with their resource requirements
            List<SessionInfoRequest> potentiallyMissingSchedules = Lists.newArrayList();
            Cursor cursor = connector.executeReader("select DocumentId, SyncRevision, ScheduleId, Settings from ReadingPlanDocuments where IsDeleted = 0 and SyncRevision not null");
            try {
                while (cursor.moveToNext()) {
                    // Order here must match ordering within SELECT above
                    ReadingPlanSettings settings = JsonUtility.fromJson(cursor.getString(3), ReadingPlanSettings.ReadingPlanSettingsTypeReference);
                    String resourceId = (settings != null) ? settings.resourceId : null;
                    if (!TextUtils.isEmpty(resourceId)) {
                        // Only synced, non-deleted documents whose settings name a resource become
                        // candidates; a null ScheduleId here makes downloadDataForSchedules skip
                        // the request.
                        potentiallyMissingSchedules.add(new SessionInfoRequest(resourceId, cursor.getString(2), cursor.getString(0), cursor.getLong(1)));
                    }
                }
            } finally {
                DatabaseUtility.closeQuietly(cursor);
            }

            // 2) Identify schedules missing from the record
            LogosServices.getLibraryCatalog();
            for (SessionInfoRequest request : potentiallyMissingSchedules) {
                // The document path checks by DocumentId and resource, while the status path below
                // checks by ScheduleId and resource.
                int count = connector.executeScalar("select count(1) from ReadingPlanSchedules where DocumentId = ? and ResourceId = ?", CursorUtility.toIntegerScalar(), request.documentId, request.resourceId);
                if (count == 0) {
                    // No schedule for this document represents a pretty obvious retry condition
                    documentsWithResourcesToReestablish.add(request);
                }
            }

            // 3) Also check the resources named by the status records
            potentiallyMissingSchedules.clear();
            Cursor statusCursor = connector.executeReader("select SyncId, ResourceId from ReadingPlanStatus where IsDeleted = 0 and ResourceId not null");
            try {
                while (statusCursor.moveToNext()) {
                    // Order here must match ordering within SELECT above
                    potentiallyMissingSchedules.add(new SessionInfoRequest(statusCursor.getString(1), statusCursor.getString(0), null, 0));
                }
            } finally {
                DatabaseUtility.closeQuietly(statusCursor);
            }

            // 4) Add a request for each status resource without a schedule
            for (SessionInfoRequest request : potentiallyMissingSchedules) {
                int count = connector.executeScalar("select count(1) from ReadingPlanSchedules where ScheduleId = ? and ResourceId = ?", CursorUtility.toIntegerScalar(), request.scheduleId, request.resourceId);
                if (count == 0) {
                    // A status row without a synced, non-deleted document produces no request.
                    Cursor documentCursor = connector.executeReader("select DocumentId, SyncRevision from ReadingPlanDocuments where IsDeleted = 0 and SyncRevision not null and ScheduleId = ?", request.scheduleId);
                    try {
                        if (documentCursor.moveToFirst()) {
                            // Order here must match ordering within SELECT above
                            documentsWithResourcesToReestablish.add(new SessionInfoRequest(request.resourceId, request.scheduleId, documentCursor.getString(0), documentCursor.getLong(1)));
                        }
                    } finally {
                        DatabaseUtility.closeQuietly(documentCursor);
                    }
                }
            }
        }

        if (!documentsWithResourcesToReestablish.isEmpty()) {
            // There is a missing resource for which we need to retry pulling schedule data
            Map<String, Map<String, SessionInfoResponse>> data = downloadDataForSchedules(documentsWithResourcesToReestablish);
            // The same schedule and resource may be requested twice; the count below is checked
            // again inside the transaction so only one row is inserted.
            if (!data.isEmpty()) {
                try (IConnector connector = m_databaseProvider.createConnector()) {
                    try (Scope scope = connector.beginTransaction()) {
                        for (String scheduleId : data.keySet()) {
                            Map<String, SessionInfoResponse> responsesBySchedule = data.get(scheduleId);
                            // Schedules whose document was deleted while downloading are skipped.
                            String documentId = connector.executeScalar("select DocumentId from ReadingPlanDocuments where ScheduleId = ? and IsDeleted = 0", CursorUtility.toStringScalar(), scheduleId);
                            if (StringUtility.isNullOrEmpty(documentId)) {
                                continue;
                            }

                            for (String resourceId : responsesBySchedule.keySet()) {
                                int count = connector.executeScalar("select count(1) from ReadingPlanSchedules where ScheduleId = ? and ResourceId = ?", CursorUtility.toIntegerScalar(), scheduleId, resourceId);
                                if (count == 0) {
                                    connector.executeNonQuery("insert into ReadingPlanSchedules (DocumentId, ScheduleId, ResourceId, ResourceIds, ProcessedSessions) values (?, ?, ?, ?, ?)",
                                            documentId, scheduleId, resourceId, Joiner.on(",").join(responsesBySchedule.get(resourceId).getUniqueResourceIds()), JsonUtility.toJson(responsesBySchedule.get(resourceId)));
                                    cacheCurrentSessionData(documentId, connector);
                                }
                            }
                        }

                        connector.commitTransaction();
                    }
                }
            }
        }
    }

    /**
     * Fills the summary cache for every non-deleted document, one recompute per row, without a
     * transaction.
     */
    private void cachePreexistingSessionData() {
        try (IConnector connector = m_databaseProvider.createConnector()) {
            Cursor cursor = connector.executeReader("select DocumentId from ReadingPlanDocuments where IsDeleted = 0");
            try {
                while (cursor.moveToNext()) {
                    cacheCurrentSessionData(cursor.getString(0), connector);
                }
            } finally {
                DatabaseUtility.closeQuietly(cursor);
            }
        }
    }

    /**
     * Maps each synced id to a document id with the given query. Document ids with no local row
     * are deleted through the document manager; status ids with no document are skipped. Matched
     * ids are queued as modified but not emitted; onSyncFinished emits them.
     */
    private void processSyncUpdates(List<String> ids, String query, boolean isDocument) {
        List<String> documentIds = Lists.newArrayListWithCapacity(ids.size());
        List<String> documentIdsToDelete = Lists.newArrayListWithCapacity(ids.size());

        // Fix up the document ids (convert status ids back to document ids) and submit the change log items
        try (IConnector connector = m_databaseProvider.createConnector()) {
            try (Scope scope = connector.beginTransaction()) {
                for (String id : ids) {
                    // For status updates the query maps a schedule id to the document that owns
                    // it.
                    String documentId = connector.executeScalar(query, CursorUtility.toStringScalar(), id);
                    if (!StringUtility.isNullOrEmpty(documentId)) {
                        documentIds.add(documentId);
                    } else if (isDocument) {
                        documentIdsToDelete.add(id);
                    }
                }
            }
        }

        if (isDocument) {
            for (String id : documentIdsToDelete) {
                IDocumentInfo docInfo = CommonLogosServices.getDocumentManager().getDocumentInfo(id);
                // Only documents the manager still knows about are deleted.
                if (docInfo != null) {
                    CommonLogosServices.getDocumentManager().deleteDocument(docInfo);
                }
            }
        }

        for (String id : documentIds) {
            submitModifiedReadingPlanToChangeLog(id);
        }
    }
}
