/*
 * Exposes UI state as flows: sign-in status, AI credit usage and its link, available drawer
 * feature groups, sync state, and one-shot scroll-to-top events. Sync state is mirrored from the
 * sync manager through a listener that is added in init and removed in onCleared. Feature groups
 * are recomputed from the availability checker when licenses change or authentication changes.
 */
package com.solvolio.commonlogos.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.commonlogos.ProductConfiguration
import com.solvolio.commonlogos.app.AppFeatureAvailabilityChecker
import com.solvolio.commonlogos.app.DrawerFeatureGroup
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.ai.usage.AiUsage
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.sync.client.StateChangedListener
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.sync.client.SyncManagerState
import com.solvolio.digitallibrary.LicenseManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MoreViewModel(
    private val authenticationAuthority: AuthenticationAuthority,
    aiCreditsRepository: IAiCreditsRepository,
    private val availabilityChecker: AppFeatureAvailabilityChecker,
    private val licenseManager: LicenseManager,
    private val syncManager: SyncManagerBase,
    productConfiguration: ProductConfiguration,
) : ViewModel() {

    val isAuthenticated: StateFlow<Boolean> = authenticationAuthority.isAuthenticated

    val aiUsage: StateFlow<AiUsage?> = aiCreditsRepository.creditsUsed

    val aiCreditsUrl: String = productConfiguration.aiCreditsUrl

    private val _featureGroups =
        MutableStateFlow<List<DrawerFeatureGroup>>(emptyList())
    val featureGroups: StateFlow<List<DrawerFeatureGroup>> = _featureGroups.asStateFlow()

    /**
     * The one extra buffer slot lets tryEmit succeed while a collector is busy. Requests made
     * before that collector catches up are dropped, and with no collector the event is lost.
     */
    private val _scrollToTopEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val scrollToTopEvents: SharedFlow<Unit> = _scrollToTopEvents.asSharedFlow()

    /**
     * Seeded with the manager's current state, so collectors get a value before the first listener
     * callback.
     */
    private val _syncState = MutableStateFlow(syncManager.state)
    val syncState: StateFlow<SyncManagerState> = _syncState.asStateFlow()

    private val syncStateListener =
        StateChangedListener { state -> _syncState.value = state }

    fun requestScrollToTop() {
        _scrollToTopEvents.tryEmit(Unit)
    }

    init {
        syncManager.addOnStateChangedListener(syncStateListener)
        // Recompute the available feature groups at start and whenever licenses or sign-in state change.
        viewModelScope.launch {
            merge(
                licenseManager.licensesChangedSignal,
                authenticationAuthority.isAuthenticated,
            )
                .onStart { emit(Unit) }
                .collect {
                    _featureGroups.value = availabilityChecker.getAvailableDrawerFeatureGroups()
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering here stops the sync manager from keeping this view model's listener after
        // the view model is cleared.
        syncManager.removeOnStateChangedListener(syncStateListener)
    }
}
