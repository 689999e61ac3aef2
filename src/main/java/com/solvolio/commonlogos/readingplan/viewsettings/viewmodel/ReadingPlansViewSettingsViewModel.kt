/*
 * Builds and updates the state of a reading-plan view-settings screen for a single resource.
 * loadReadingPlans stores the resource id, reads the saved per-resource toggle and the ribbon
 * preference, and fetches all plans. It keeps the unfinished plans whose best resource matches,
 * then publishes Loading followed by Empty, Success or Error through uiState. Most handlers below
 * need that stored id and return early until a load has run. Toggle handlers write the new value
 * to storage and the visual filter, then patch the current Success or Empty state in place.
 * Navigation requests go out as one-shot values on events.
 */
package com.solvolio.commonlogos.readingplan.viewsettings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.commonlogos.readingplan.viewsettings.model.ReadingPlanViewSettingsItem
import com.solvolio.commonlogos.readingplan.viewsettings.model.ReadingPlansViewSettingsEvent
import com.solvolio.commonlogos.readingplan.viewsettings.model.ReadingPlansViewSettingsUiState
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanUserVisualFilter
import com.solvolio.utility.keyvalue.KeyValueStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReadingPlansViewSettingsViewModel(
    private val visualFilterManager: VisualFilterManager,
    private val readingPlansRepository: ReadingPlansRepository,
    private val keyLinkManager: IKeyLinkManager,
    private val keyValueStore: KeyValueStore,
    private val preferencesManager: IPreferencesManager,
) : ViewModel() {

    private val _uiState = MutableStateFlow<ReadingPlansViewSettingsUiState>(ReadingPlansViewSettingsUiState.Loading)
    val uiState: StateFlow<ReadingPlansViewSettingsUiState> = _uiState.asStateFlow()
    /**
     * Set only by loadReadingPlans. While it is null, reload, the navigation handlers, the
     * plan-selection toggle and plan clicks all return without effect.
     */
    private var currentResourceId: String? = null
    /**
     * Starts true, but each load replaces it with the stored value, and
     * onPlanSelectionEnabledChanged updates it too.
     */
    private var isResourceReadingPlansEnabled: Boolean = true

    /**
     * Fetched from the manager on first access and then kept, so a null result stays null. In that
     * case every plan is reported inactive and all filter updates are skipped.
     */
    private val readingPlanUserVisualFilter: ReadingPlanUserVisualFilter? by lazy {
        visualFilterManager.readingPlanUserVisualFilter
    }

    fun loadReadingPlans(resourceId: String) {
        currentResourceId = resourceId
        // Set before the coroutine starts so the screen drops the previous result at once,
        // including when reload is called.
        _uiState.value = ReadingPlansViewSettingsUiState.Loading
        viewModelScope.launch {
            // Read settings from keyValueStore
            isResourceReadingPlansEnabled = keyValueStore.isReadingPlanSelectionEnabledForResource(resourceId)
            val isRibbonEnabled = preferencesManager.getRibbonEnabled("ReadingPlan")

            // Syncs the filter with the stored toggle before the per-plan activity is read below.
            readingPlanUserVisualFilter?.setEnabledForResource(resourceId, isResourceReadingPlansEnabled)
            // Only used for the Empty state, where the selection toggle is shown just for the
            // preferred Bible.
            val isPreferredBible = keyLinkManager.getPreferredBibleResourceId() == resourceId
            val readingPlansSearchResult = readingPlansRepository.getReadingPlans(sortAndFilterByPriority = false)

            val uiStateResult = if (readingPlansSearchResult.isSuccess) {
                val readingPlanResults = readingPlansSearchResult.getOrThrow()
                    .filter { it.bestResourceId == resourceId }
                    .filter { it.isPlanCompleted == false }
                val viewSettingsReadingPlans = readingPlanResults.map { dto: ReadingPlanDto ->
                    val nextSession: ReadingSessionDto? = dto.currentSession
                    val startingPointTitle = nextSession?.readings?.firstOrNull()?.title ?: ""
                    // A missing date and an unparseable date both become 0. Within the same
                    // scheduled and behind group, such a plan therefore sorts ahead of dated ones.
                    val nextSessionDate = nextSession?.date?.let { DateUtility.parseDay(it)?.time ?: 0L } ?: 0L
                    val isActive = readingPlanUserVisualFilter?.isEnabledForDocument(resourceId, dto.id) ?: false

                    ReadingPlanViewSettingsItem(
                        id = dto.id,
                        title = dto.title,
                        subtitle = startingPointTitle,
                        isActive = isActive,
                        isScheduled = !dto.isReadAtYourOwnPace, // reading at your own pace means unscheduled
                        isBehindSchedule = dto.sessionsBehindCount > 0,
                        nextSessionDate = nextSessionDate,
                    )
                }.sortedWith(
                    compareBy<ReadingPlanViewSettingsItem> { !it.isScheduled }   // scheduled first (false sorts before true)
                        .thenBy { !it.isBehindSchedule }                          // behind-schedule first
                        .thenBy { it.nextSessionDate }                            // then next session date ascending
                        .thenBy { it.title }                            // then alphabetical
                )
                if (viewSettingsReadingPlans.isEmpty()) {
                    ReadingPlansViewSettingsUiState.Empty(
                        showPlanSelectionToggle = isPreferredBible,
                        isResourceReadingPlansEnabled = isResourceReadingPlansEnabled,
                        isRibbonEnabled = isRibbonEnabled,
                    )
                } else {
                    ReadingPlansViewSettingsUiState.Success(
                        readingPlans = viewSettingsReadingPlans,
                        isResourceReadingPlansEnabled = isResourceReadingPlansEnabled,
                        isRibbonEnabled = isRibbonEnabled,
                    )
                }
            } else {
                // The failure itself is dropped. The screen only learns that loading failed.
                ReadingPlansViewSettingsUiState.Error
            }
            _uiState.value = uiStateResult
        }
    }

    fun reload() {
        // Does nothing until a first load has stored a resource id.
        val resourceId = currentResourceId ?: return
        loadReadingPlans(resourceId)
    }

    /**
     * Has no replay and no buffer, so an event emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    private val _events = MutableSharedFlow<ReadingPlansViewSettingsEvent>()
    val events: SharedFlow<ReadingPlansViewSettingsEvent> = _events

    fun onStartReadingPlan() {
        val resourceId = currentResourceId ?: return
        // emit suspends, so it runs inside viewModelScope instead of being called directly.
        viewModelScope.launch {
            _events.emit(ReadingPlansViewSettingsEvent.StartReadingPlan(resourceId))
        }
    }

    fun onManageReadingPlans() {
        val resourceId = currentResourceId ?: return
        viewModelScope.launch {
            _events.emit(ReadingPlansViewSettingsEvent.ManageReadingPlans(resourceId))
        }
    }

    fun onPlanSelectionEnabledChanged(isEnabled: Boolean) {
        val resourceId = currentResourceId ?: return
        isResourceReadingPlansEnabled = isEnabled
        // Persisted first, so the next load reads this value even if the screen is in Loading or
        // Error right now.
        keyValueStore.setReadingPlanSelectionEnabledForResource(resourceId, isEnabled)
        ampli.resourceFilterToggled(
            filterName = readingPlanUserVisualFilter?.getAnalyticsName(),
            resourceId = resourceId,
            toggled = isEnabled,
        )

        readingPlanUserVisualFilter?.setEnabledForResource(resourceId, isEnabled)
        // In Loading or Error the state is left as it is. The stored value and the filter still
        // change.
        _uiState.value = when (val current = _uiState.value) {
            is ReadingPlansViewSettingsUiState.Success -> current.copy(isResourceReadingPlansEnabled = isEnabled)
            is ReadingPlansViewSettingsUiState.Empty -> current.copy(isResourceReadingPlansEnabled = isEnabled)
            else -> current
        }
    }

    fun onRibbonEnabledChanged(isEnabled: Boolean) {
        // Uses the same key that loadReadingPlans reads. Unlike the other handlers, this one does
        // not need a loaded resource.
        preferencesManager.setRibbonEnabled("ReadingPlan", isEnabled)
        _uiState.value = when (val current = _uiState.value) {
            is ReadingPlansViewSettingsUiState.Success -> current.copy(isRibbonEnabled = isEnabled)
            is ReadingPlansViewSettingsUiState.Empty -> current.copy(isRibbonEnabled = isEnabled)
            else -> current
        }
    }

    fun onPlanClicked(planId: String) {
        val resourceId = currentResourceId ?: return
        val filter = readingPlanUserVisualFilter ?: return
        // Clicks count only when plans are shown and plan selection is on for this resource.
        // Otherwise they are ignored.
        val current = _uiState.value as? ReadingPlansViewSettingsUiState.Success ?: return
        if (!current.isResourceReadingPlansEnabled) return

        val item = current.readingPlans.firstOrNull { it.id == planId } ?: return
        // Example: clicking an active plan makes newActive false. The filter disables that plan
        // for this resource, and only its item in the list is replaced.
        val newActive = !item.isActive

        filter.setEnabledForDocument(resourceId, planId, newActive)
        val updated = current.readingPlans.map {
            if (it.id == planId) it.copy(isActive = newActive) else it
        }
        // Updates the list in place without reloading, so the order and the other items stay the
        // same.
        _uiState.value = current.copy(readingPlans = updated)
    }
}
