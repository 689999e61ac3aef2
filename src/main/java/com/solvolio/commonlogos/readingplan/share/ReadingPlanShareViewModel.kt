/*
 * Holds the share screen state as a StateFlow that starts as Loading and becomes Ready once load
 * has read the plan title and the account user id. syncDisconnectedCopy later replaces Ready with
 * a state that points at a new plan id. It first polls sync until that plan can be read from the
 * repository. The load read and the sync polling run on the injected IO dispatcher, and state
 * writes happen in viewModelScope or in the caller's coroutine.
 */
package com.solvolio.commonlogos.readingplan.share

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.sync.client.SyncManagerBase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadingPlanShareViewModel(
    private val readingPlansRepository: ReadingPlansRepository,
    private val accountsRepository: AccountsRepository,
    private val syncManager: SyncManagerBase,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    private val _uiState = MutableStateFlow<ShareUiState>(ShareUiState.Loading)
    val uiState: StateFlow<ShareUiState> = _uiState.asStateFlow()

    /**
     * Null until the state is Ready. After syncDisconnectedCopy it returns the new copy's id.
     */
    val currentReadingPlanId: String? get() = (_uiState.value as? ShareUiState.Ready)?.readingPlanId

    private var loadJob: Job? = null

    // Loads the plan title and user id once; skipped when already ready or still loading.
    fun load(readingPlanId: String) {
        if (_uiState.value is ShareUiState.Ready) return
        if (loadJob?.isActive == true) return
        // A failed lookup still moves the state to Ready, with a null title.
        loadJob = viewModelScope.launch {
            val plan = withContext(ioDispatcher) {
                readingPlansRepository.getReadingPlan(readingPlanId).getOrNull()
            }
            _uiState.value = ShareUiState.Ready(
                readingPlanId = readingPlanId,
                documentTitle = plan?.title,
                userId = accountsRepository.userId.takeIf { it > 0 },
                userName = null,
            )
        }
    }

    /**
     * Awaits sync for the newly-created disconnected copy, swaps currentReadingPlanId to it
     * and updates title. The old source plan is never touched.
     */
    suspend fun syncDisconnectedCopy(newReadingPlanId: String): String? {
        val prev = _uiState.value as? ShareUiState.Ready
        val synced = waitForPlanSync(newReadingPlanId)
        val plan = if (synced) {
            readingPlansRepository.getReadingPlan(newReadingPlanId).getOrNull()
        } else null
        // If sync never produced the plan, the previous title is kept, so the state can show the
        // new id with the old plan's title.
        val title = plan?.title ?: prev?.documentTitle
        // A previously stored user id wins. The account is only consulted when the earlier state
        // had none.
        val userId = prev?.userId ?: accountsRepository.userId.takeIf { it > 0 }
        _uiState.value = ShareUiState.Ready(
            readingPlanId = newReadingPlanId,
            documentTitle = title,
            userId = userId,
            userName = prev?.userName,
        )
        return title
    }

    private suspend fun waitForPlanSync(readingPlanId: String): Boolean = withContext(ioDispatcher) {
        var synced = false
        var checks = 0
        // The post-increment allows at most 10 rounds, while checks is 0 through 9. Each failed
        // round, including the last, waits 500 ms, so a plan that never appears costs about 5 s of
        // delay plus sync time.
        while (!synced && checks++ < 10) {
            // The plan is only looked up when the sync call returns true. A false return counts as
            // a failed round.
            if (syncManager.syncNowSynchronous(listOf("ReadingPlanSyncItem"))) {
                synced = readingPlansRepository.getReadingPlan(readingPlanId).getOrNull() != null
            }
            if (!synced) {
                delay(500L)
            }
        }
        synced
    }
}
