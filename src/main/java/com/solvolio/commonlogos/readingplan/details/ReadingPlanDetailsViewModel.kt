/*
 * Builds, caches and publishes the state shown by the reading plan details screen, and runs plan
 * actions against the local reading plans API. Loading or refreshing a plan reads it from the
 * repository and document manager, gathers metadata for each resource it uses, converts its
 * sessions, and stores the result per plan id together with a map from parsed date to raw session.
 * The result is published through componentData. Each action calls the tracking API client, then
 * rebuilds the state on success, or logs the error and raises an error counter on failure.
 * Listeners registered in init patch the current state when connectivity or the display scaling
 * changes, and onCleared removes them.
 */
package com.solvolio.commonlogos.readingplan.details

import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto
import android.util.Log
import androidx.lifecycle.ViewModel
import com.lansavio.logosdocumentsreadingplansv4.AdjustDueDatesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ArchiveRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ChangeResourceRequestDto
import com.lansavio.logosdocumentsreadingplansv4.DisconnectCollaboratedReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.DuplicateRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetArchivedReadingPlanDocumentIdsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.StartOverRequestDto
import com.lansavio.logosdocumentsreadingplansv4.UnarchiveRequestDto
import com.lansavio.readingplandetails.ApiActionKind
import com.lansavio.readingplandetails.MobileNotificationConfigurationDto
import com.lansavio.readingplandetails.ReadingPlanActionDto
import com.lansavio.readingplandetails.ReadingPlanActionKind
import com.lansavio.readingplandetails.ReadingPlanDetailsStateDto
import com.lansavio.readingplandetails.ReadingPlanDocumentDto
import com.lansavio.readingplandetails.ReadingPlanKind
import com.lansavio.readingplandetails.ResourceAvailability
import com.lansavio.readingplandetails.ResourceMetadataDto
import com.lansavio.readingplandetails.SessionDetailsDto
import com.lansavio.readingplandetails.SessionReadingDto
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.documents.DocumentManagerBase
import com.solvolio.commonlogos.documents.IDocumentInfo
import com.solvolio.commonlogos.readingplan.ReadingPlanSyncTrigger
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareIds
import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.core.android.network.NetworkConnectivityMonitor
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.readingplansapiv4.client.TrackingReadingPlansApiClient
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.tracking.ampli.DocumentCreated
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.data.xamarin.readingplansapiv4.client.LocalReadingPlansApiV4Client
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.digitallibrary.utility.LibraryCatalogUtility
import com.solvolio.utility.group.GroupInfoCache
import com.solvolio.utility.view.web.WebViewUtility
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Treats a null plan as not link-collaborated, so callers can pass the repository's nullable
 * result straight in.
 */
fun ReadingPlanDto?.isLinkCollaborationForDetails() = (this?.isLinkCollaboration ?: false)

/**
 * True only for a loaded plan that is not custom, not link-collaborated and not in a group; a null
 * plan or any one of these conditions yields false.
 */
fun ReadingPlanDto?.canStartPlanOver() = this != null && !isCustomPlan && !isLinkCollaboration && groupId == null

/**
 * Keeps two per-plan caches in plain mutable maps with no synchronization; componentData is the
 * only observable output, and every public loader or action ends by writing to it or to the
 * caches.
 */
class ReadingPlanDetailsViewModel(
    private val readingPlansRepository: ReadingPlansRepository,
    private val libraryCatalog: ILibraryCatalog,
    private val localReadingPlansApi: LocalReadingPlansApiV4Client,
    private val syncManager: SyncManagerBase,
    @param:IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val documentManager: DocumentManagerBase?,
    private val settingsModel: DefaultSettingsModel,
    private val licenseManager: ILicenseManager,
    private val notificationRepository: NotificationRepository,
    private val networkConnectivityMonitor: INetworkConnectivityMonitor,
    private val readingPlanSyncTrigger: ReadingPlanSyncTrigger
) : ViewModel() {
    /**
     * Set as a side effect of each buildComponentData call, so it belongs to the most recently
     * built plan; null when no document manager was given or it returns no info.
     */
    var documentInfo: IDocumentInfo? = null
        private set

    /**
     * Every plan action in this class goes through this wrapper, which adds the
     * reading-plan-document tracking context, rather than calling localReadingPlansApi directly.
     */
    private val trackingLocalReadingPlansApi =
        TrackingReadingPlansApiClient(localReadingPlansApi, DocumentCreated.Context.READING_PLAN_DOCUMENT)
    /**
     * Built state keyed by full document id: loadComponentData serves from it,
     * refreshComponentData clears and rebuilds the entry, and updateComponentData writes
     * transformed copies back.
     */
    private val componentDataByReadingPlanId = mutableMapOf<String, ReadingPlanDetailsStateDto>()
    /**
     * For each plan id, the raw sessions keyed by parsed date in plan order; used to turn a date
     * from the UI back into a session id and its readings.
     */
    private val sessionsByDate = mutableMapOf<String, MutableMap<Date, ReadingSessionDto>>()

    /**
     * Null until the first load; after that, it always holds the last state published for
     * whichever plan was loaded or updated most recently.
     */
    private val _componentData = MutableStateFlow<ReadingPlanDetailsStateDto?>(null)
    val componentData: StateFlow<ReadingPlanDetailsStateDto?> = _componentData.asStateFlow()

    /**
     * Only the two action lists are rebuilt here. The plan DTO is not read again, so the
     * start-over flag is carried over by checking whether the current apiActions already contain
     * startPlanOver.
     */
    private val networkChangedListener =
        NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener { _, _, _, _ ->
            // Update UI with current actions
            _componentData.value?.let { data ->
                val updatedData = data.copy(
                    readingPlanActions = buildReadingPlanActions(),
                    apiActions = buildApiActions(data.apiActions.contains(ApiActionKind.startPlanOver))
                )
                _componentData.value = updatedData

                // Keeps the cache in step, so a later loadComponentData for this plan returns the
                // connectivity-adjusted actions instead of the older ones.
                componentDataByReadingPlanId[data.readingPlan.documentId] = updatedData
            }
        }

    /**
     * Only SCALING_FACTOR_2 affects this state; every other digital library setting change is
     * ignored.
     */
    private val onSettingChanged: ResourceDisplaySettings.OnDigitalLibrarySettingChanged =
        ResourceDisplaySettings.OnDigitalLibrarySettingChanged { setting: ResourceDisplaySettings.DigitalLibrarySettings? ->
            if (setting == ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2) {
                updateContentZoom()
            }
        }


    /**
     * Both registrations last for the whole life of the view model and are paired with the
     * removals in onCleared.
     */
    init {
        networkConnectivityMonitor.addListener(networkChangedListener)
        settingsModel.addOnSettingChanged(onSettingChanged)
    }

    /**
     * Percent zoom from the web view scale factor, truncated toward zero: a factor of 1.25 gives
     * 125, and 1.333 gives 133.
     */
    val contentZoom: Int
        get() = (100 * WebViewUtility.contentScaleFactor).toInt()

    val colorScheme: ResourceDisplaySettings.ColorScheme
        get() = settingsModel.getColorScheme()

    /**
     * A cached entry is returned without reading the repository again, so its data stays as it was
     * until refreshComponentData runs; in both branches the result is also published to
     * componentData.
     */
    suspend fun loadComponentData(readingPlanId: String): ReadingPlanDetailsStateDto {
        val data = componentDataByReadingPlanId[readingPlanId]
        if (data != null) {
            _componentData.value = data
            return data
        }

        val newComponentData = buildComponentData(readingPlanId)
        _componentData.value = newComponentData
        return newComponentData
    }

    /**
     * Reads the plan and its document info, collects metadata for each distinct resource, converts
     * the sessions, then caches and returns the state. It does not publish to componentData; its
     * callers do. cachedResourceMetadata lets a refresh reuse entries per resource instead of
     * querying the library catalog again.
     */
    private suspend fun buildComponentData(
        readingPlanId: String,
        cachedResourceMetadata: List<ResourceMetadataDto>? = null
    ): ReadingPlanDetailsStateDto {
        val readingPlanDto = readingPlansRepository.getReadingPlan(readingPlanId).getOrNull()
        val info = documentManager?.getDocumentInfo(readingPlanId)
        documentInfo = info

        // Prefers a non-blank document title, then the plan DTO title, and falls back to an empty
        // string when the plan could not be loaded.
        val planTitle = if (info != null && !info.getTitle().isNullOrBlank()) info.getTitle() else (if (readingPlanDto != null) readingPlanDto.title else "")
        val isReadAtYourOwnPace = readingPlanDto != null && readingPlanDto.isReadAtYourOwnPace

        val hasPrintLibraryLicense = licenseManager.isPrintLibraryCatalogUnlocked()
        // The LinkedHashSet drops resource ids repeated across sessions while keeping first-seen
        // order, so the metadata list follows reading order; null or blank ids are skipped.
        val resourceIds: MutableSet<String> = LinkedHashSet()
        val planSessions = readingPlanDto?.sessions
        if (planSessions != null) {
            for (session in planSessions) {
                for (reading in session.readings) {
                    if (!reading.resourceId.isNullOrBlank()) resourceIds.add(reading.resourceId)
                }
            }
        }

        val resourceMetadata: List<ResourceMetadataDto> =
            buildResourceMetadata(resourceIds, hasPrintLibraryLicense, cachedResourceMetadata)

        // LinkedHashMap keeps session order. If two sessions parse to the same date, the later one
        // replaces the earlier in this map, but both still appear in the sessions list.
        val sessionsMap: MutableMap<Date, ReadingSessionDto> = LinkedHashMap<Date, ReadingSessionDto>()
        var sessions: MutableList<SessionDetailsDto> = mutableListOf()
        if (planSessions != null) {
            for (session in planSessions) {
                // Fall back to the session id when the date is missing or unparsable
                val date = session.date?.let { DateUtility.parseDayUtc(it) }
                    ?: DateUtility.parseIso8601(session.id)

                // A session whose date and id both fail to parse is left out of both the map and
                // the list, so it is never shown and cannot be marked read.
                if (date == null) {
                    Log.w(
                        "ReadingPlanDetails",
                        ("Skipping reading plan session with an unparsable date; id=" + session.id + ", date=" + session.date)
                    )
                    continue
                }
                sessionsMap.put(date, session)

                // Capacity matches the reading count because each reading maps to exactly one
                // entry.
                val readings: MutableList<SessionReadingDto> =
                    ArrayList<SessionReadingDto>(session.readings.size)
                for (reading in session.readings) {
                    // Blank resource ids become null. textRange is kept only when the reading has
                    // no reference, so a reading with a reference carries no text range.
                    readings.add(
                        SessionReadingDto(
                            label = reading.title,
                            resourceId = if (!reading.resourceId.isNullOrBlank()) reading.resourceId else null,
                            textRange = if (reading.reference.isNullOrBlank()) reading.textRange else null
                        )
                    )
                }

                sessions.add(
                    SessionDetailsDto(
                        title = if (!session.title.isNullOrBlank()) session.title else null,
                        readings = readings,
                        date = date,
                        isRead = session.isRead,
                        completionDate = session.completedDate,
                        wasRepaired = session.wasRepaired
                    )
                )
            }
        }
        // Replaces the plan's date map as a whole, so sessions that no longer exist in the plan
        // disappear on a rebuild.
        sessionsByDate.put(readingPlanId, sessionsMap)

        // A plan that failed to load is reported as generated, not custom.
        val planKind =
            if (readingPlanDto != null && readingPlanDto.isCustomPlan) ReadingPlanKind.custom else ReadingPlanKind.generated
        // The group name comes from GroupInfoCache and is null when the plan is missing or has no
        // group id.
        val readingPlanGroupName =
            if (readingPlanDto != null && readingPlanDto.groupId != null) GroupInfoCache.getGroupName(
                readingPlanDto.groupId!!
            ) else null

        // Notification permission is read from the system at build time, while enabled and time
        // come from the plan and default to false and null when it is missing; start-over and
        // link-collaboration flags come from the helpers at the top of this file.
        val componentData = ReadingPlanDetailsStateDto(
            readingPlan = ReadingPlanDocumentDto(
                documentId = readingPlanId,
                title = planTitle,
                sessions = sessions,
                readingPlanKind = planKind,
                isOwnPace = isReadAtYourOwnPace,
                isArchived = if (readingPlanDto != null) readingPlanDto.isArchived else null,
                mobileNotificationConfiguration = MobileNotificationConfigurationDto(
                    hasPermission = notificationRepository.areNotificationsEnabled(),
                    enabled = if (readingPlanDto != null) readingPlanDto.hasRemindersEnabled else false,
                    time = if (readingPlanDto != null) readingPlanDto.notificationTime else null
                ),
                planSettings = if (readingPlanDto != null) readingPlanDto.planSettings else null
            ),
            emptyList(),
            readingPlanActions = buildReadingPlanActions(),
            apiActions = buildApiActions(readingPlanDto.canStartPlanOver()),
            resourceMetadata = resourceMetadata,
            contentZoom = contentZoom,
            null,
            null,
            groupName = readingPlanGroupName,
            isLinkCollaboration = readingPlanDto.isLinkCollaborationForDetails()
        )

        // Caching before returning lets a later loadComponentData for the same id skip this whole
        // rebuild.
        componentDataByReadingPlanId.put(readingPlanId, componentData)
        return componentData
    }

    /**
     * Drops both caches for the plan so the session lookups see the rebuilt sessions. The old
     * resource metadata is passed in, so only resources not seen before reach the library catalog;
     * entries already cached, including their availability, are reused unchanged.
     */
    suspend fun refreshComponentData(readingPlanId: String): ReadingPlanDetailsStateDto {
        val data = componentDataByReadingPlanId[readingPlanId]
        componentDataByReadingPlanId.remove(readingPlanId)
        sessionsByDate.remove(readingPlanId)
        val result =
            buildComponentData(readingPlanId, if (data != null) data.resourceMetadata else null)
        _componentData.value = result
        return result
    }

    /**
     * Returns null when the plan has not been built yet or when no session has exactly this date.
     * Lookup uses Date equality, so the date must equal the parsed value down to the millisecond.
     */
    fun findSessionByDate(readingPlanId: String, date: Date): ReadingSessionDto? {
        val sessions = sessionsByDate[readingPlanId]
        if (sessions == null) {
            return null
        }
        return sessions[date]
    }

    /**
     * Returns the first reading of the first session in plan order that has any readings; null
     * when the plan has not been built or no session has readings.
     */
    fun getResourcePickerReading(readingPlanId: String): ReadingDto? {
        val sessions = sessionsByDate[readingPlanId]
        if (sessions == null) {
            return null
        }

        var resourcePickerReading: ReadingDto? = null
        for (session in sessions.values) {
            for (reading in session.readings) {
                resourcePickerReading = reading
                break
            }
            if (resourcePickerReading != null) {
                break
            }
        }

        return resourcePickerReading
    }

    fun areNotificationsEnabled(): Boolean {
        return notificationRepository.areNotificationsEnabled()
    }
    /**
     * Deletes through the repository only; the cached and published state for this plan is left
     * untouched.
     */
    suspend fun deleteReadingPlan(readingPlanId: String) {
        readingPlansRepository.deleteReadingPlan(readingPlanId)
    }

    /**
     * Sets isDuplicating before the slow call and clears it to null in both outcomes. On success
     * the link to the duplicate is stored in duplicatedPlanLink; on failure the error counter
     * rises instead.
     */
    suspend fun duplicateReadingPlan(documentId: String) {
        updateComponentData(documentId) { data -> data.copy(isDuplicating = true) }

        val duplicateResult = duplicateReadingPlanResult(documentId)
        val duplicateError = duplicateResult.exceptionOrNull()
        if (duplicateError == null) {
            val duplicatedDocumentId = "logos4:ReadingPlan;Id=" + duplicateResult.getOrNull()
            updateComponentData(documentId) { data ->
                data.copy(
                    isDuplicating = null,
                    duplicatedPlanLink = duplicatedDocumentId
                )
            }
        } else {
            updateComponentDataOnFailure(
                documentId, "Failed to duplicate reading plan", duplicateError
            ) { data ->
                data.copy(
                    isDuplicating = null
                )
            }
        }
    }

    /**
     * Every API call here sends the short id derived from the full document id. On success the
     * whole state is rebuilt, so sessions and resource metadata reflect the new resource.
     */
    suspend fun changeResource(readingPlanId: String, resourceId: String) {
        val changeResourceResult = trackingLocalReadingPlansApi.changeResource(
            ChangeResourceRequestDto(
                documentId = ReadingPlanShareIds.toShortId(readingPlanId),
                resourceId = resourceId
            )
        )

        val changeResourceError = changeResourceResult.exceptionOrNull()
        if (changeResourceError != null) {
            updateComponentDataOnFailure(
                readingPlanId,
                "Failed to change reading plan resource",
                changeResourceError
            )
        } else {
            refreshComponentData(readingPlanId)
        }
    }

    /**
     * today is sent as the device's local calendar date, built by todayIsoString.
     */
    suspend fun startPlanOver(readingPlanId: String) {
        val startOverResult = trackingLocalReadingPlansApi.startOver(
            StartOverRequestDto(
                documentId = ReadingPlanShareIds.toShortId(readingPlanId),
                today = todayIsoString()
            )
        )

        val startOverError = startOverResult.exceptionOrNull()
        if (startOverError != null) {
            updateComponentDataOnFailure(
                readingPlanId,
                "Failed to start reading plan over",
                startOverError
            )
        } else {
            refreshComponentData(readingPlanId)
        }
    }

    /**
     * On success a reading plan sync is requested before the local state is rebuilt.
     */
    suspend fun leaveCollaboratedReadingPlan(readingPlanId: String) {
        val leaveResult = trackingLocalReadingPlansApi.disconnectCollaboratedReadingPlan(
            DisconnectCollaboratedReadingPlanRequestDto(
                documentId = ReadingPlanShareIds.toShortId(readingPlanId)
            )
        )

        val leaveError = leaveResult.exceptionOrNull()
        if (leaveError != null) {
            updateComponentDataOnFailure(
                readingPlanId,
                "Failed to leave collaborated reading plan",
                leaveError
            )
        } else {
            readingPlanSyncTrigger.syncReadingPlansSoon()
            refreshComponentData(readingPlanId)
        }
    }

    /**
     * Same pattern as the other actions: an error raises the counter, and success triggers a full
     * rebuild, which picks up the plan's new archived flag.
     */
    suspend fun archiveReadingPlan(readingPlanId: String) {
        val archiveResult = trackingLocalReadingPlansApi.archive(
            dto = ArchiveRequestDto(ReadingPlanShareIds.toShortId(readingPlanId))
        )
        val archiveError = archiveResult.exceptionOrNull()
        if (archiveError != null) {
            updateComponentDataOnFailure(
                readingPlanId,
                "Failed to archive reading plan",
                archiveError
            )
        } else {
            refreshComponentData(readingPlanId)
        }
    }

    suspend fun unarchiveReadingPlan(readingPlanId: String) {
        val unarchiveResult = trackingLocalReadingPlansApi.unarchive(
            dto = UnarchiveRequestDto(ReadingPlanShareIds.toShortId(readingPlanId))
        )
        val unarchiveError = unarchiveResult.exceptionOrNull()
        if (unarchiveError != null) {
            updateComponentDataOnFailure(
                readingPlanId,
                "Failed to unarchive reading plan",
                unarchiveError
            )
        } else {
            refreshComponentData(readingPlanId)
        }
    }

    /**
     * Asks about this one plan and normalizes each returned id with toShortId before comparing. A
     * failed request or a response without ids returns false rather than throwing.
     */
    suspend fun isReadingPlanArchived(readingPlanId: String): Boolean {
        val shortDocumentId = ReadingPlanShareIds.toShortId(readingPlanId)
        val result = trackingLocalReadingPlansApi.getArchivedReadingPlanDocumentIds(
            GetArchivedReadingPlanDocumentIdsRequestDto(documentIds = listOf(shortDocumentId))
        )

        val documentIds = result.getOrNull()?.documentIds ?: return false

        return documentIds.any { ReadingPlanShareIds.toShortId(it) == shortDocumentId }
    }

    /**
     * The pattern yyyy-MM-dd with the US locale keeps digits and separators ASCII whatever the
     * user's locale, while the default time zone makes it the device's local day.
     */
    private fun todayIsoString(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = TimeZone.getDefault()
        }.format(Date())
    }

    /**
     * Maps the response to the new plan's short id, expands it to a full document id, then waits
     * until sync makes that plan readable locally. A failure at any step becomes a Result.failure
     * with its own message, and the success value is the full document id.
     */
    private suspend fun duplicateReadingPlanResult(documentId: String): Result<String> {
        val response = trackingLocalReadingPlansApi.duplicate(
            DuplicateRequestDto(
                documentId = ReadingPlanShareIds.toShortId(documentId),
                today = todayIsoString()
            )
        )

        val result = response.map { it.documentId }
        val error = result.exceptionOrNull()
        if (error != null) {
            return Result.failure<String>(error)
        }

        val shortDocumentId = result.getOrNull()
            ?: return Result.failure<String>(Exception("Duplicate reading plan response did not include a document id"))
        val documentUri = ReadingPlanShareIds.toFullDocumentId(shortDocumentId)
            ?: return Result.failure<String>(Exception("Duplicate reading plan response did not include a document id"))

        // Reported as success only when the duplicate can be read from the repository after
        // syncing; otherwise the caller sees a failure even though the duplicate request itself
        // succeeded.
        val success = waitForPlanSync(documentUri)
        return if (success) Result.success<String>(documentUri)
        else Result.failure<String>(Exception("Reading plan sync timed out for $documentUri"))
    }

    /**
     * When the shown state belongs to this plan, it is transformed, cached and published.
     * Otherwise the cached state for that plan is transformed and also published, so it becomes
     * the current state. When neither exists, the update is dropped without notice.
     */
    private fun updateComponentData(
        readingPlanId: String,
        transform: (ReadingPlanDetailsStateDto) -> ReadingPlanDetailsStateDto
    ) {
        val data = _componentData.value
        if (data != null && data.readingPlan.documentId == readingPlanId) {
            val updatedData = transform(data)
            componentDataByReadingPlanId.put(readingPlanId, updatedData)
            _componentData.value = updatedData
            return
        }

        val cachedData = componentDataByReadingPlanId[readingPlanId]
        if (cachedData == null) {
            return
        }

        val updatedCachedData = transform(cachedData)
        componentDataByReadingPlanId.put(readingPlanId, updatedCachedData)
        _componentData.value = updatedCachedData
    }

    /**
     * Logs the error, applies the optional transform, then increments externalErrorCount starting
     * from 0 when it is null (null becomes 1, 1 becomes 2), so every failure changes the published
     * state. Nothing happens to the state if the plan is neither shown nor cached.
     */
    private fun updateComponentDataOnFailure(
        readingPlanId: String,
        message: String,
        exception: Throwable,
        transform: (ReadingPlanDetailsStateDto) -> ReadingPlanDetailsStateDto = { it }
    ) {
        Log.e("ReadingPlanDetails", message, exception)
        updateComponentData(readingPlanId) { data: ReadingPlanDetailsStateDto ->
            val updatedData = transform(data)
            updatedData.copy(
                externalErrorCount = (data.externalErrorCount ?: 0) + 1
            )
        }
    }

    /**
     * Runs on the IO dispatcher because it calls syncNowSynchronous repeatedly. Makes at most 10
     * attempts: each syncs the reading plan item type and, when that reports success, checks
     * whether the plan can now be read. A failed attempt waits 500 ms, so giving up takes about 5
     * seconds of delays plus the sync time.
     */
    private suspend fun waitForPlanSync(readingPlanId: String): Boolean = withContext(
        ioDispatcher
    ) {
        val maxAttempts = 10
        var attempts = 0
        while (true) {
            if (attempts >= maxAttempts) {
                return@withContext false
            }
            attempts++
            if (syncManager.syncNowSynchronous(listOf<String>("ReadingPlanSyncItem"))) {
                val syncedPlan = readingPlansRepository.getReadingPlan(readingPlanId).getOrNull()
                if (syncedPlan != null) {
                    return@withContext true
                }
            }
            delay(500)
        }
        false
    }

    /**
     * Does nothing when the plan or the date is unknown. The local caches change only when the
     * repository returns true; otherwise the displayed read flag stays as it was.
     */
    suspend fun markSessionAsRead(
        readingPlanId: String,
        sessionDate: Date,
        isRead: Boolean
    ) {
        val sessionsMap = sessionsByDate[readingPlanId]
        if (sessionsMap == null) {
            return
        }

        val session = sessionsMap[sessionDate]
        if (session == null) {
            return
        }

        val goalHasBeenIncremented = readingPlansRepository.markSessionAsRead(
            readingPlanId,
            session.id,
            isRead
        )
        if (goalHasBeenIncremented) {
            // Updates the raw session too, so later lookups by this date return the new read flag.
            sessionsByDate[readingPlanId]?.put(sessionDate, session.copy(isRead = isRead))

            // Matches displayed sessions by date equality, so every displayed session with that
            // date takes the new flag.
            updateComponentData(readingPlanId) { data: ReadingPlanDetailsStateDto ->
                val updatedSessions = data.readingPlan.sessions
                    .map { s ->
                        if (s.date == sessionDate)
                            s.copy(isRead = isRead)
                        else s
                    }
                data.copy(
                    readingPlan = data.readingPlan.copy(sessions = updatedSessions)
                )
            }
        }
    }

    /**
     * sessionDate is passed through unchanged as the caller's string, together with the device's
     * local today.
     */
    suspend fun adjustDueDates(readingPlanId: String, sessionDate: String) {
        val adjustDueDatesResult = trackingLocalReadingPlansApi.adjustDueDates(
            AdjustDueDatesRequestDto(
                documentId = ReadingPlanShareIds.toShortId(readingPlanId),
                sessionDate = sessionDate,
                today = todayIsoString()
            )
        )

        val adjustError = adjustDueDatesResult.exceptionOrNull()
        if (adjustError != null) {
            updateComponentDataOnFailure(
                readingPlanId,
                "Failed to adjust reading plan due dates",
                adjustError
            )
        } else {
            refreshComponentData(readingPlanId)
        }
    }

    /**
     * Does nothing while no plan is shown; the zoom value is recomputed from the current scale
     * factor at call time.
     */
    private fun updateContentZoom() {
        val documentId = _componentData.value?.readingPlan?.documentId ?: return
        updateComponentData(documentId) { data ->
            data.copy(contentZoom = contentZoom)
        }
    }

    /**
     * The output follows the order of resourceIds. Cached entries are reused by id, and only the
     * remaining ids are looked up in the catalog. For those, the title falls back to the resource
     * id when no long title exists, and isPrintLibrary is true only when the print library license
     * is unlocked and the resource is in it.
     */
    private suspend fun buildResourceMetadata(
        resourceIds: Set<String>,
        hasPrintLibraryLicense: Boolean,
        cachedMetadata: List<ResourceMetadataDto>?
    ): List<ResourceMetadataDto> {
        val cachedMetadataById = cachedMetadata?.associateBy { it.resourceId } ?: emptyMap()
        val metadata: MutableList<ResourceMetadataDto> = ArrayList<ResourceMetadataDto>(resourceIds.size)
        for (resourceId in resourceIds) {
            val cachedResourceMetadataDto = cachedMetadataById[resourceId]
            if (cachedResourceMetadataDto != null) {
                metadata.add(cachedResourceMetadataDto)
                continue
            }

            val resourceInfo = libraryCatalog.getResource(
                resourceId,
                RESOURCE_METADATA_FIELDS
            )
            val shortTitle =
                LibraryCatalogUtility.getAbbreviatedResourceTitle(resourceId)
            val longTitle = LibraryCatalogUtility.getResourceTitle(resourceId)
            val resourceAvailability = getResourceAvailability(resourceId)
            val isInPrintLibrary =
                hasPrintLibraryLicense && libraryCatalog.isResourceInPrintLibrary(
                    resourceId
                )

            metadata.add(
                ResourceMetadataDto(
                    resourceId = resourceId,
                    availability = resourceAvailability,
                    coverImageUrl = ResourceUrlUtility.getCoverImageUrl(
                        resourceId
                    ),
                    abbreviatedTitle = shortTitle,
                    title = longTitle ?: resourceId,
                    isPrintLibrary = isInPrintLibrary,
                    isBible = IResourceInfoUtility.isBible(resourceInfo)
                )
            )
        }
        return metadata
    }

    /**
     * Any resource that is not licensed is reported as locked; no other availability value is
     * produced here.
     */
    private suspend fun getResourceAvailability(resourceId: String): ResourceAvailability =
        if (libraryCatalog.isLicensed(resourceId)) ResourceAvailability.available else ResourceAvailability.locked

    /**
     * updateTitle and repairStreak always come first, findBibles follows only when connected, and
     * startPlanOver comes last when allowed. For example, online with a startable plan gives four
     * actions, and offline with a custom plan gives two.
     */
    private fun buildApiActions(canStartPlanOver: Boolean): List<ApiActionKind> {
        val actions: MutableList<ApiActionKind> = ArrayList()
        actions.add(ApiActionKind.updateTitle)
        actions.add(ApiActionKind.repairStreak)

        if (networkConnectivityMonitor.isConnected()) {
            actions.add(ApiActionKind.findBibles)
        }

        if (canStartPlanOver) {
            actions.add(ApiActionKind.startPlanOver)
        }

        return actions
    }

    /**
     * Six actions in a fixed order. The offline flag goes into the third argument for share and
     * duplicate and into the second for reading days and goals; delete and notification get null
     * in both.
     */
    private fun buildReadingPlanActions(): List<ReadingPlanActionDto> {
        val isOffline = !networkConnectivityMonitor.isConnected()
        return listOf(
            ReadingPlanActionDto(ReadingPlanActionKind.sharePlan, null, isOffline),
            ReadingPlanActionDto(ReadingPlanActionKind.duplicatePlan, null, isOffline),
            ReadingPlanActionDto(ReadingPlanActionKind.deletePlan, null, null),
            ReadingPlanActionDto(ReadingPlanActionKind.changeMobileNotification, null, null),
            ReadingPlanActionDto(ReadingPlanActionKind.changeReadingDays, isOffline, null),
            ReadingPlanActionDto(ReadingPlanActionKind.changeGoals, isOffline, null)
        )
    }

    /**
     * Removes the two listeners added in init before the base class cleanup runs.
     */
    override fun onCleared() {
        networkConnectivityMonitor.removeListener(networkChangedListener)
        settingsModel.removeOnSettingChanged(onSettingChanged)
        super.onCleared()
    }

    companion object {
        /**
         * The resource type is the only field requested from the catalog, and the returned info is
         * used only for the isBible check.
         */
        private val RESOURCE_METADATA_FIELDS =
            ResourceFieldSet(ResourceField.TYPE)
    }
}
