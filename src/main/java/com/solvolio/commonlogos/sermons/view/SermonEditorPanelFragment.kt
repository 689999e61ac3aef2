package com.solvolio.commonlogos.sermons.view

import android.util.Log
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.core.android.view.ViewUtility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class SermonEditorPanelFragment : LogosScreenFragment() {

    @Inject
    lateinit var screenNavigator: IScreenNavigator
    private val navigationViewModel: NavigationViewModel by viewModels()

    private suspend fun openPreachingMode() {
        // Drop focus from the web view and wait briefly before hiding the keyboard and navigating.
        webView.clearFocus()
        delay(1)
        ViewUtility.hideIme(webView)
        TrackerUtility.sendEvent("Preaching Mode", "Launch")
        screenNavigator.navigate(SermonPresenterScreen(documentId))
    }

    /**
     * Always returns a failure and ignores request, so callers must handle the error result.
     */
    private suspend fun createNotebookWithNote(request: String): Result<String> {
        Log.i("SermonEditorPanelFragment", "Requested logos.sermon.createNotebookWithNote")
        return Result.failure(Throwable("logos.sermon.createNotebookWithNote not supported"))
    }

    private suspend fun findNotesWithSermonBlocks(request: String): Result<String> {
        Log.i("SermonEditorPanelFragment", "Requested logos.sermon.findNotesWithSermonBlocks")
        return Result.failure(Throwable("logos.sermon.findNotesWithSermonBlocks not supported"))
    }

    /**
     * Each update reads the other flow's current value so setUsageLimits always receives both
     * numbers. collectLatest drops an unfinished update when a newer count arrives.
     * flowWithLifecycle pauses collection while the lifecycle is below STARTED.
     */
    private suspend fun collectUsage(lifecycleOwner: LifecycleOwner) {
        aiCreditsRepository.creditsUsed
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .collectLatest { usage ->
                setUsageLimits(usage, aiCreditsRepository.freeUsesRemaining.value)
            }
    }

    /**
     * Mirrors collectUsage, so a change to either count refreshes the limits.
     */
    private suspend fun collectRemaining(lifecycleOwner: LifecycleOwner) {
        aiCreditsRepository.freeUsesRemaining
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .collectLatest { remaining ->
                setUsageLimits(aiCreditsRepository.creditsUsed.value, remaining)
            }
    }
}
