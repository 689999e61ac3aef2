/*
 * Drives a reading-plan session screen: it fetches a session from the repository, chooses which
 * reading to show, steps between readings, and builds the arguments that open a reading's resource
 * at its text range. The session and current reading are exposed as state flows, and the end of a
 * session is announced on a shared flow only after the session has been marked read. readingIndex
 * is mutable state shared by loadSession, previousReading and nextReading. createNavigationArgs
 * also updates timeToRead, so that value follows the most recently built navigation.
 */
package com.solvolio.commonlogos.readingplan.resource

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvolio.commonlogos.HeaderFooterOptions
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.ResourceLocationRequirement
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.readingplan.presenter.NextReadingCalculator
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.resourcedisplay.NavigateResourcePanelArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.digitallibrary.ContextualizedRange
import com.solvolio.digitallibrary.IOpenResourceHelper
import com.solvolio.digitallibrary.LogosResourceTextRange
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourceFilterData
import com.solvolio.utility.SinaiLock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadingPlanResourceViewModel(
    private val readingPlansRepository: ReadingPlansRepository,
    internal val openResourceHelper: IOpenResourceHelper,
    internal val historyManager: IHistoryManager,
    private val nextReadingCalculator: NextReadingCalculator
) : ViewModel() {
    /**
     * Stays null until loadSession's coroutine finishes; a failed fetch is stored as a failure
     * Result instead of being thrown.
     */
    private val _session = MutableStateFlow<Result<ReadingSessionDto>?>(null)
    val session: StateFlow<Result<ReadingSessionDto>?> = _session

    private val _currentReading = MutableStateFlow<ReadingDto?>(null)
    val currentReading: StateFlow<ReadingDto?> = _currentReading

    /**
     * Created with no replay, so an emission made while nothing is collecting is dropped and is
     * not delivered to a later collector.
     */
    private val _completeSessionSignal = MutableSharedFlow<Unit>()
    val completeSessionSignal: SharedFlow<Unit> = _completeSessionSignal

    /**
     * Position of the current reading within the session's readings; previousReading and
     * nextReading step it one at a time within the list's bounds.
     */
    var readingIndex = 0
    var timeToRead = 0.0
        private set

    /**
     * Holds the resource's lock while it divides the range's offset span by a per-language rate;
     * for example, a 4750-character span in a resource whose language starts with "en" gives 4750
     * / 950 = 5.0. The language string must have at least two characters, or substring throws.
     */
    internal fun calculateTimeToRead(resource: Resource, textRange: LogosResourceTextRange) {
        SinaiLock.lock(resource.resourceId).use {
            val charactersToRead = textRange.end.indexedOffset - textRange.start.indexedOffset
            // Reading speed depends on the resource's language
            val wordsPerMinuteReadingSpeed = when (resource.language.substring(0, 2)) {
                "zh" -> 250
                "ja" -> 350
                "ar" -> 600
                "he" -> 800
                else -> 950
            }
            timeToRead = charactersToRead.toDouble() / wordsPerMinuteReadingSpeed
        }
    }

    suspend fun markSessionAsRead(readingPlanId: String, sessionId: String) {
        readingPlansRepository.markSessionAsRead(
            readingPlanId = readingPlanId,
            sessionId = sessionId,
            isRead = true
        )
    }

    fun loadSession(readingPlanId: String, sessionId: String?, initialReadingIndex: Int) {
        viewModelScope.launch {
            val session = readingPlansRepository.getSession(readingPlanId, sessionId)
            _session.value = session
            val sessionValue = session.getOrNull()
            val id = sessionValue?.id
            // An initial index of -1 asks the calculator for the next reading, and a null answer
            // becomes 0. If the session or its id is missing, -1 is kept and is then handled by
            // the fallback below.
            if (id != null && initialReadingIndex == -1) {
                readingIndex = nextReadingCalculator.calculateNextReadingIndex(readingPlanId, id) ?: 0
            } else {
                readingIndex = initialReadingIndex
            }
            // getOrNull turns an out-of-range index, including -1, into null. In that case the
            // index is reset to 0, so a requested index of 5 in a three-reading session shows the
            // first reading. With no readings at all, the current reading stays null.
            var reading = sessionValue?.readings?.getOrNull(readingIndex)
            if (reading == null) {
                if (readingIndex == 0) {
                    reading = sessionValue?.readings?.firstOrNull()
                } else {
                    readingIndex = 0
                    reading = sessionValue?.readings?.firstOrNull()
                }
            }
            _currentReading.value = reading
        }
    }

    suspend fun createNavigationArgs(
        reading: ReadingDto,
        headerFooterOptions: HeaderFooterOptions
    ): NavigateResourcePanelArguments? {
        val resourceId = reading.resourceId
        val textRange = reading.textRange
        val resourcePanelNavigationRequest = ResourcePanelNavigationRequest()
        // Opening the resource and parsing the range run on Dispatchers.Default under the
        // resource's lock. If the range string does not load as a LogosResourceTextRange, the
        // opened resource is closed and cleared.
        return withContext(Dispatchers.Default) {
            SinaiLock.lock(resourceId).use {
                resourcePanelNavigationRequest.resource = openResourceHelper.openResource(resourceId)
                val sourceRange = resourcePanelNavigationRequest.resource?.loadTextRangeFromString(textRange) as? LogosResourceTextRange?
                if (sourceRange == null) {
                    resourcePanelNavigationRequest.resource?.close()
                    resourcePanelNavigationRequest.resource = null
                } else {
                    resourcePanelNavigationRequest.resourceFilterData = ResourceFilterData(
                        contextRanges = listOf(
                            ContextualizedRange(sourceRange, "", "", "", false)
                        ),
                        showTitle = false
                    )

                    resourcePanelNavigationRequest.position = sourceRange.start
                }
                // This value is the result of the locked block. A null result skips the let, so
                // the function returns null. Otherwise calculateTimeToRead runs after the lock is
                // released and takes the lock again on its own.
                sourceRange
            }?.let { _ ->
                resourcePanelNavigationRequest.resource?.let { res ->
                    resourcePanelNavigationRequest.resourceFilterData?.contextRanges?.let {
                        if (it.isNotEmpty()) calculateTimeToRead(res, it[0].textRange)
                    }
                }
                ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
                    ReadingPanelNavigationArguments(
                        NavigationSource.READING_PLAN,
                        PaneLinkOptions.LINK_ON_NAVIGATED,
                        HistoryOptions.EXCLUDE
                    ),
                    resourcePanelNavigationRequest,
                    ResourceLocationRequirement.REQUIRED,
                    null,
                    headerFooterOptions,
                )
            }
        }
    }

    /**
     * Does nothing when the session is missing or failed, or when the first reading is already
     * showing.
     */
    fun previousReading() {
        session.value?.getOrNull()?.let { session ->
            if (readingIndex > 0) {
                readingIndex--
                _currentReading.value = session.readings[readingIndex]
            }
        }
    }

    /**
     * On the last reading, the index is not advanced. The session is marked read, and the
     * completion signal is emitted only if that call returns, so an exception skips the signal.
     * Each further call at the end starts another such coroutine.
     */
    fun nextReading() {
        session.value?.getOrNull()?.let { session ->
            if (readingIndex < session.readings.size - 1) {
                readingIndex++
                _currentReading.value = session.readings[readingIndex]
            } else {
                viewModelScope.launch {
                    markSessionAsRead(session.readingPlanId, session.id)
                    _completeSessionSignal.emit(Unit)
                }
            }
        }
    }

    companion object
}
