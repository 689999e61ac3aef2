/*
 * Loads one reading plan from the repository and publishes it in a state flow as a Result. A
 * successful result also carries the plan's catalog resource, its group info and its read and
 * total session counts. Edit actions go through the repository; adjust and restart then reload the
 * plan. A collector started in init watches synced reading-plan changes for the id last passed to
 * loadReadingPlan. It reloads that plan when it is modified and removes its worksheet sections
 * when it is deleted.
 */
package com.solvolio.commonlogos.readingplan.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.documents.DocumentKinds
import com.solvolio.commonlogos.documents.DocumentManagerBase
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.commonlogos.documents.IDocumentInfo
import com.solvolio.commonlogos.readingplan.LoadReadingPlanException
import com.solvolio.commonlogos.readingplan.ReadingPlanLogger
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.group.GroupInfoCache
import com.solvolio.workspace.IWorkspaceManager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class ReadingPlanViewModel(
    private val readingPlansRepository: ReadingPlansRepository,
    private val libraryCatalog: ILibraryCatalog,
    private val documentManager: DocumentManagerBase?,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val documentSyncChangeNotifier: DocumentSyncChangeNotifier,
    internal val workspaceManager: IWorkspaceManager,
) : ViewModel() {

    /**
     * Null until the first load finishes. A failure holds a LoadReadingPlanException when the plan
     * cannot be fetched or its current session has no first reading.
     */
    private val _readingPlanResult = MutableStateFlow<Result<ReadingPlanInfo>?>(null)
    val readingPlanResult: StateFlow<Result<ReadingPlanInfo>?> = _readingPlanResult

    private val _isLoading = MutableStateFlow<Boolean>(false)

    /**
     * Set by loadReadingPlan; until then the sync collector ignores every change log.
     */
    private var readingPlanId: String? = null

    /**
     * Filled by a separate coroutine on the IO dispatcher, so it is not set yet when
     * loadReadingPlan returns, and it stays null when documentManager is null.
     */
    var documentInfo: IDocumentInfo? = null

    init {
        // Reacts to synced changes of the currently loaded reading plan
        viewModelScope.launch {
            // Only reading-plan change logs matter. Deletion is checked first, so an id listed as
            // both deleted and modified only has its worksheet sections removed.
            documentSyncChangeNotifier.documentsChangedFlow.collectLatest { changeLog ->
                readingPlanId?.let { id ->
                    if (changeLog.documentKind == DocumentKinds.readingPlan) {
                        if (changeLog.deletedItemIds.contains(id)) {
                            workspaceManager.removeWorksheetSectionsWithDocumentId(id)
                        } else if (changeLog.modifiedItemIds.contains(id)) {
                            loadReadingPlan(id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null while nothing is loaded or when the last load failed.
     */
    fun getReadingPlanInfo(): ReadingPlanInfo? = _readingPlanResult.value?.getOrNull()

    /**
     * Stores the id for sync handling before loading, and replaces the result flow only once the
     * load ends in success or failure.
     */
    fun loadReadingPlan(readingPlanId: String) {
        this.readingPlanId = readingPlanId
        _isLoading.value = true

        viewModelScope.launch(ioDispatcher) {
            documentInfo = documentManager?.getDocumentInfo(readingPlanId)
        }

        viewModelScope.launch {
            val planDto = readingPlansRepository.getReadingPlan(readingPlanId).getOrNull()

            if (planDto == null) {
                val msg = "Failed to load reading plan: $readingPlanId"
                ReadingPlanLogger.logReadingPlanLoadError(msg)
                _readingPlanResult.value = Result.failure(LoadReadingPlanException(msg))
                _isLoading.value = false
                return@launch
            }

            CrashUtility.logMessage(TAG, "Loaded reading plan: $planDto")

            // For example, 10 sessions with 3 marked read give readSessionsCount 3 and
            // totalSessionCount 10.
            val (readSessions, unreadSessions) = planDto.sessions.partition { it.isRead }

            val todaySession = planDto.currentSession
            val firstReading = todaySession?.readings?.firstOrNull()

            // A plan with no current session also ends here, because firstReading is null then as
            // well.
            if (firstReading == null) {
                _readingPlanResult.value =
                    Result.failure(LoadReadingPlanException("Reading plan session has no readings: $readingPlanId"))
                _isLoading.value = false
                return@launch
            }

            // The group cache lookup runs on the IO dispatcher; a null groupId is passed through
            // as a null id.
            val groupInfo = withContext(ioDispatcher) {
                GroupInfoCache.getGroup(planDto.groupId?.toString())
            }
            _readingPlanResult.value = Result.success(
                ReadingPlanInfo(
                    plan = planDto,
                    resourceInfo = libraryCatalog.getResource(
                        planDto.bestResourceId,
                        ResourceFieldSet.ALL_FIELDS
                    ),
                    previousSessions = unreadSessions,
                    totalSessionCount = planDto.sessions.size,
                    readSessionsCount = readSessions.size,
                    group = groupInfo,
                    todaysSessionReading = firstReading
                )
            )

            _isLoading.value = false
        }
    }

    /**
     * Whether a session can be read depends only on the license for the resource of its first
     * reading. A session with no readings, or with no resource id, yields false.
     */
    suspend fun canReadSession(session: ReadingSessionDto): Boolean {
        return session.readings.firstOrNull()?.resourceId?.let {
            libraryCatalog.isLicensed(it)
        } ?: false
    }

    /**
     * The rating event is added after the repository call returns, both when marking a session
     * read and when marking it unread.
     */
    fun markAsRead(session: ReadingSessionDto, isRead: Boolean) {
        viewModelScope.launch {
            readingPlansRepository.markSessionAsRead(session.readingPlanId, session.id, isRead)
            CommonLogosServices.appRatingManager.addSignificantEvent("ReadingMarkRead")
        }
    }

    fun renameReadingPlan(readingPlanId: String, newTitle: String) {
        viewModelScope.launch {
            readingPlansRepository.renameReadingPlan(readingPlanId, newTitle)
        }
    }

    /**
     * Reloads after the repository call finishes, so the published plan shows the shifted
     * schedule.
     */
    fun adjustToToday(readingPlanId: String) {
        viewModelScope.launch {
            readingPlansRepository.adjustToToday(readingPlanId)
            loadReadingPlan(readingPlanId)
        }
    }

    /**
     * Like adjustToToday, this reloads only after the restart call returns.
     */
    fun restartReadingPlan(readingPlanId: String) {
        viewModelScope.launch {
            readingPlansRepository.restartReadingPlan(readingPlanId)
            loadReadingPlan(readingPlanId)
        }
    }

    /**
     * Only deletes through the repository; the published result flow is left unchanged.
     */
    fun deletePlan(readingPlanId: String) {
        viewModelScope.launch {
            readingPlansRepository.deleteReadingPlan(readingPlanId)
        }
    }

    companion object {
        private const val TAG = "ReadingPlanPresenter"
    }
}
