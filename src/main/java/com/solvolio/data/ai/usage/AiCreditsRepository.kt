/*
 * Caches the signed-in account's AI credit usage and per-feature free-use counts, refetches them
 * from the mobile API and publishes them through two state flows. updateAiUsage fetches only for
 * an authenticated account, and only when the five-minute staleness window has passed or a force
 * flag is set. It then stores the raw free-use map and allocation groups, which
 * deductFreeUseLocally later decrements without a network call. Both the fetch and the local
 * deduction rebuild the public FreeUsesRemaining value from that same map, so the map and the flow
 * stay in step. A failed fetch leaves every cached value as it was.
 */
package com.solvolio.data.ai.usage

import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.network.mobileapi.client.MobileApiClient
import java.time.LocalDateTime
import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AiCreditsRepository(
    private val mobileApiClient: MobileApiClient,
    private val accountsRepository: AccountsRepository
) : IAiCreditsRepository {
    private val _creditsUsed = MutableStateFlow<AiUsage?>(null)
    override val creditsUsed: StateFlow<AiUsage?> get() = _creditsUsed
    private val _freeUsesRemaining = MutableStateFlow<FreeUsesRemaining?>(null)
    override val freeUsesRemaining: StateFlow<FreeUsesRemaining?> get() = _freeUsesRemaining
    private val coroutineScope = MainScope()

    private var lastCheckedDate: LocalDateTime? = null
    /**
     * Set by forceUpdateNextTime and cleared only after a successful fetch, so a failed fetch
     * keeps the next call forced.
     */
    var forceUpdate = false
    private var freeUsesMap: Map<String, Int> = emptyMap()
    /**
     * Feature-id lists taken from the response's allocations; empty until the first successful
     * fetch.
     */
    private var freeUseAllocations: List<List<String>> = emptyList()

    override fun updateAiUsageAsync(forceUpdateNow: Boolean) {
        coroutineScope.launch {
            updateAiUsage(forceUpdateNow)
        }
    }

    override suspend fun updateAiUsage(forceUpdateNow: Boolean): AiUsageResult {
        if (!accountsRepository.isAuthenticated) {
            return AiUsageResult(creditsUsed = null, freeUsesRemaining = null)
        }
        // If neither condition holds, the cached values are returned without a fetch.
        if (needsUpdate() || forceUpdateNow) {
            mobileApiClient.getAiCreditsUsage()
                .onSuccess { response ->
                    response.percentageUsed?.let {
                        _creditsUsed.emit(
                            AiUsage(it, response.resetDate)
                        )
                    }
                    freeUsesMap = response.freeUsesRemaining
                    freeUseAllocations = response.freeUseAllocations?.map { it.featureIds } ?: emptyList()
                    _freeUsesRemaining.emit(toFreeUsesRemaining(freeUsesMap))
                    this.lastCheckedDate = LocalDateTime.now()
                    this.forceUpdate = false
                }
        }
        return AiUsageResult(creditsUsed = _creditsUsed.value, freeUsesRemaining = _freeUsesRemaining.value)
    }

    override fun deductFreeUseLocally(featureId: String) {
        // Find the allocation group this feature belongs to and decrement each of its entries once
        val pools = freeUseAllocations.firstOrNull { it.contains(featureId) } ?: return
        val decremented = freeUsesMap.toMutableMap()
        var changed = false
        for (pool in pools) {
            val remaining = decremented[pool]
            if (remaining != null && remaining > 0) {
                decremented[pool] = remaining - 1
                changed = true
            }
        }
        // Nothing is emitted when no entry could be decremented, for example when all are missing
        // or already zero.
        if (changed) {
            freeUsesMap = decremented
            _freeUsesRemaining.value = toFreeUsesRemaining(decremented)
        }
    }

    /**
     * Keys absent from the map become null fields; topicAiGeneration is read from the
     * aiGeneratedReadingPlans key.
     */
    private fun toFreeUsesRemaining(m: Map<String, Int>) = FreeUsesRemaining(
        aiAssistedBibleSearch = m["aiAssistedBibleSearch"],
        sermonToolsApplications = m["sermonToolsApplications"],
        sermonToolsIllustrations = m["sermonToolsIllustrations"],
        sermonToolsOutlines = m["sermonToolsOutlines"],
        sermonToolsQuestions = m["sermonToolsQuestions"],
        aiAssistedArticleSearch = m["aiAssistedArticleSearch"],
        searchResultsSynopsis = m["searchResultsSynopsis"],
        bibleSearchSynopsis = m["bibleSearchSynopsis"],
        aiAssistantPanel = m["aiAssistantPanel"],
        aiAssistantPanelResearchMode = m["aiAssistantPanelResearchMode"],
        topicAiGeneration = m["aiGeneratedReadingPlans"],
    )

    override fun forceUpdateNextTime() {
        forceUpdate = true
    }

    override suspend fun debugSetUsage(percentageUsed: Double, resetDate: Date?) {
        _creditsUsed.emit(AiUsage(percentageUsed, resetDate))
        lastCheckedDate = LocalDateTime.now()
    }


    private fun needsUpdate(): Boolean {
        val lastChecked = lastCheckedDate
        // For example, a check at 10:00 stays fresh until just after 10:05.
        return forceUpdate || (lastChecked == null) || lastChecked.plusMinutes(5).isBefore(LocalDateTime.now())
    }

    companion object
}
