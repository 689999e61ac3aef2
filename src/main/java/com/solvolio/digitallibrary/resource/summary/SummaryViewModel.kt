/*
 * Fetches a summary of one resource range once when the view model is created, and publishes the
 * result, the loading flag and an AI credit reset date as state flows. Dagger's assisted factory
 * supplies the arguments, while the API client and the credits repository are injected.
 * loadSummary sets loading, calls the API, maps usage-limit errors with help from the credits
 * repository, then emits the result before clearing loading.
 */
package com.solvolio.digitallibrary.resource.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.network.machinetranslationapi.v1.client.IMachineTranslationApiClient
import com.solvolio.data.network.machinetranslationapi.v1.client.SummaryResult
import com.solvolio.data.network.machinetranslationapi.v1.models.ResourceRangeDto
import com.solvolio.data.network.machinetranslationapi.v1.models.SummarizeTextRequestDto
import com.solvolio.digitallibrary.resource.summary.models.SummaryArguments
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SummaryViewModel @AssistedInject constructor(
    @Assisted private val summaryArguments: SummaryArguments,
    private val machineTranslationApi: IMachineTranslationApiClient,
    private val aiCreditsRepository: IAiCreditsRepository
) : ViewModel() {

    /**
     * Stays null until the first load finishes.
     */
    private val _summaryResult = MutableStateFlow<SummaryResult?>(null)
    val summaryResult: StateFlow<SummaryResult?> = _summaryResult
    private val _aiResetDate = MutableStateFlow<Date?>(null)
    val aiResetDate: StateFlow<Date?> = _aiResetDate
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * Starts the fetch as soon as the view model exists, and viewModelScope cancels it when the
     * view model is cleared.
     */
    init {
        viewModelScope.launch {
            loadSummary()
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(summaryArguments: SummaryArguments): SummaryViewModel
    }

    suspend fun loadSummary() {
        _isLoading.value = true
        val result = machineTranslationApi.summarizeText(
            SummarizeTextRequestDto(
                summaryArguments.resourceId,
                summaryArguments.resourceVersion,
                summaryArguments.language,
                ResourceRangeDto(
                    summaryArguments.indexedOffset,
                    summaryArguments.length
                )
            )
        )

        val parsedResult = when (result) {
            is SummaryResult.Success -> {
                // After a success, the credits repository is told to force an update the next time
                // it refreshes.
                aiCreditsRepository.forceUpdateNextTime()
                result
            }

            is SummaryResult.Error.UsageLimitExceeded -> {
                val resetDate = result.resetDate
                if (resetDate != null) {
                    _aiResetDate.emit(resetDate)
                    result
                } else {
                    // No reset date in the result, so load it from the credits repo
                    val credits = aiCreditsRepository.updateAiUsage(true).creditsUsed
                    _aiResetDate.emit(credits?.resetDate)
                    // The usage-limit error is kept only when the repository reports that all
                    // credits are used. Otherwise, including when credits is null, it is shown as
                    // a generic server error.
                    if (credits?.allUsed() == true) {
                        result
                    } else {
                        SummaryResult.Error.Server
                    }
                }

            }

            else -> result
        }
        // The result is emitted before isLoading turns false, so a collector that reacts to
        // loading ending can already read the result.
        _summaryResult.emit(parsedResult)
        _isLoading.value = false
    }


}
