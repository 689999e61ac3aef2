/*
 * Keeps the latest AI credit usage in a StateFlow and refreshes it from the mobile API at most
 * once every five minutes, unless a refresh is forced. Callers can either await updateAiUsage or
 * fire updateAiUsageAsync, which runs the same path on a main-thread scope. When no fetch happens
 * or the fetch fails, both publish or return the cached value. forceUpdateNextTime sets a flag
 * that needsUpdate honours until a successful fetch clears it.
 */
package com.solvolio.aicredits

import android.util.Log
import com.solvolio.data.network.mobileapi.client.MobileApi
import java.io.IOException
import java.time.LocalDateTime
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AiCreditsRepository (
    private val mobileApi: MobileApi
    ) : IAiCreditsRepository {

    companion object {
        private val TAG = AiCreditsRepository::class.java.name
    }

    @Suppress("PropertyName")
    private val _creditsUsed = MutableStateFlow<AiUsage?>(null)
    override val creditsUsed: StateFlow<AiUsage?> = _creditsUsed


    private val coroutineScope: CoroutineScope = MainScope()

    override fun updateAiUsageAsync(forceUpdateNow: Boolean) {
        coroutineScope.launch { updateAiUsage(forceUpdateNow) }
    }

    override suspend fun updateAiUsage(forceUpdateNow: Boolean): AiUsage? {
        // A fetch happens when the flag is set, nothing is cached yet, the cache is older than
        // five minutes, or the caller forces it.
        if (!needsUpdate() && !forceUpdateNow) {
            return _creditsUsed.value
        }

        try {
            val creditsUsedResponse = mobileApi.getAiCreditsUsage()
            val percentUsed = creditsUsedResponse.body()?.percentageUsed
            val resetDate = creditsUsedResponse.body()?.resetDate
            // A failed response or a body missing either field leaves the cached value untouched
            // and keeps any pending force flag.
            if (!creditsUsedResponse.isSuccessful || percentUsed == null || resetDate == null)
                return _creditsUsed.value

            _creditsUsed.emit(
                AiUsage(
                    percentageUsed = percentUsed,
                    resetDate = resetDate,
                    lastCheckedDate = LocalDateTime.now()
                )
            )

            forceUpdate = false

        } catch (e: IOException) {
            // Network errors are only logged, so the old value is returned and the force flag
            // stays set.
            Log.w(TAG, "Error while checking ai usage: $e")
        }

        return _creditsUsed.value
    }

    override suspend fun debugSetUsage(percentageUsed: Double, resetDate: Date) {
        _creditsUsed.emit(
            AiUsage(
                percentageUsed = percentageUsed,
                resetDate = resetDate,
                lastCheckedDate = LocalDateTime.now()
            )
        )
    }

    var forceUpdate = false

    private fun needsUpdate(): Boolean {
        if (forceUpdate) return true

        val startOfChecking = creditsUsed.value?.lastCheckedDate ?: return true
        // For example, if the last check was at 10:00, cached data is reused until just after
        // 10:05.
        return startOfChecking.plusMinutes(5).isBefore(LocalDateTime.now())
    }

    override fun forceUpdateNextTime() {
        forceUpdate = true
    }
}
