/*
 * Decides whether an insights button for one worksheet section is shown and whether it is compact,
 * publishing both as state flows. Once initialize stores a section id, changes to open insight
 * panels, popover visibility, workspace controls, app settings and section position each rerun
 * updateVisibility. That method reads current state from the injected services and combines it
 * with the isBible and hasMilestone flags that callers set. Until initialize runs, both update
 * methods return early and the flows stay false.
 */
package com.solvolio.insights.button

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.insights.InsightsControl
import com.solvolio.insights.models.WorksheetPanelAlignment
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceControlService
import com.solvolio.workspace.model.IWorksheetSectionPositionChangeObserver
import com.solvolio.workspace.model.panel.WorksheetPanelSize
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class InsightsButtonViewModel(
    private val workspaceManager: IWorkspaceManager,
    private val insightsControl: InsightsControl,
    private val workspaceController: WorkspaceControlService,
    private val worksheetPanelSize: WorksheetPanelSize,
    private val licenseManager: ILicenseManager,
    private val sectionChangeObserver: IWorksheetSectionPositionChangeObserver,
    private val settingsModel: SettingsModel,
    private val productConfiguration: ISharedProductConfiguration,
) : ViewModel() {
    private val _isVisible = MutableStateFlow(false)
    val isVisible: StateFlow<Boolean> = _isVisible

    private val _isCompact = MutableStateFlow(false)
    val isCompact: StateFlow<Boolean> = _isCompact

    /**
     * With no replay, collectors only see moves that happen after they start collecting; the
     * single buffer slot lets one signal wait for a slow collector before emit suspends.
     */
    internal val _sectionChangedSignal = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val sectionChangedSignal: SharedFlow<Unit> = _sectionChangedSignal

    private var sectionId: String? = null
    private var isBible = false
    private var hasMilestone = false
    private var sectionSubscription: Subscription? = null
    private var appSettingsListener: DefaultSettingsModel.OnAppSettingsChangedListener? = null

    init {
        // The listener is kept in a field so onCleared can remove the same instance; it launches a
        // coroutine because updateVisibility suspends.
        appSettingsListener = DefaultSettingsModel.OnAppSettingsChangedListener {
            viewModelScope.launch { updateVisibility() }
        }.apply { settingsModel.addOnAppSettingsChangedListener(this) }
    }

    /**
     * Each call launches three more collectors and replaces the stored subscription, so one call
     * per instance keeps a single set of observers.
     */
    fun initialize(sectionId: String) {
        this.sectionId = sectionId
        updateCompact()

        viewModelScope.launch {
            // collectLatest cancels a running update when a newer value arrives; the value itself
            // is ignored because updateVisibility rereads all state.
            insightsControl.openInsightPanels.collectLatest {
                updateVisibility()
            }
        }

        viewModelScope.launch {
            insightsControl.insightsPopoverVisibility.collectLatest {
                updateVisibility()
            }
        }

        viewModelScope.launch {
            workspaceController.isShowingControls.collectLatest {
                updateVisibility()
            }
        }

        sectionSubscription = sectionChangeObserver.subscribe(sectionId) {
            viewModelScope.launch {
                // Emitting first lets collectors react to the move before isCompact and isVisible
                // are recomputed.
                _sectionChangedSignal.emit(Unit)
                updateCompact()
                updateVisibility()
            }
        }
    }

    override fun onCleared() {
        // Nulling both fields after removal makes a repeated onCleared a no-op.
        sectionSubscription?.unsubscribe()
        sectionSubscription = null
        appSettingsListener?.let { settingsModel.removeOnAppSettingsChangedListener(it) }
        appSettingsListener = null
    }

    fun updateResource(isBible: Boolean) {
        this.isBible = isBible
        viewModelScope.launch {
            updateVisibility()
        }
    }

    fun updateHasMilestone(hasMilestone: Boolean) {
        this.hasMilestone = hasMilestone
        viewModelScope.launch {
            updateVisibility()
        }
    }

    internal suspend fun updateVisibility() {
        val sectionId = sectionId ?: return

        val isInsightsPanelOpen = insightsControl.isInsightsPanelOpenInSection(sectionId)
        val isInsightsPopoverOpen = insightsControl.isInsightsPopoverOpenInSection(sectionId)
        val workspaceShowingControls = workspaceController.showingControls()
        val numColumns = workspaceManager.getNumberOfWorksheetColumns(sectionId)
        // A POPOVER alignment for the current column count hides the button regardless of the
        // other conditions.
        val panelAlignment = worksheetPanelSize.calculateAlignment(numColumns)

        // The license is only consulted when upselling is disabled
        _isVisible.value =
            (productConfiguration.isUpsellEnabled || licenseManager.isInsightsEnabled()) &&
                    isBible &&
                    hasMilestone &&
                    workspaceShowingControls &&
                    !isInsightsPanelOpen &&
                    !isInsightsPopoverOpen &&
                    panelAlignment != WorksheetPanelAlignment.POPOVER &&
                    settingsModel.isScrollingReadView
    }

    /**
     * Once a section id is set, isCompact becomes true; with no id the method returns and the flow
     * keeps its previous value.
     */
    internal fun updateCompact() {
        val sectionId = sectionId ?: return
        workspaceManager.getNumberOfWorksheetColumns(sectionId)

        _isCompact.value = true
    }
}
