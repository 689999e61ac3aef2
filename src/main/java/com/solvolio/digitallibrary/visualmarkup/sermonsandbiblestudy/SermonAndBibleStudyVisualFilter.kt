/*
 * Builds text-range markup for a resource target on top of a caching filter, with the view model
 * doing the generation. generateMarkupForTarget first asks the view model for markup it already
 * holds and adds it straight to the target. On a miss it starts the asynchronous load, and the
 * loadDataCore override blocks on the view model's suspending loader. A main-dispatcher coroutine
 * listens for source-reference changes and calls reload, which clears the filter's data through
 * onDataModified.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy

import com.solvolio.digitallibrary.visualmarkup.CachingVisualFilter
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTarget
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTextRange
import com.solvolio.utility.asyncwork.WorkState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.collectLatest

abstract class SermonAndBibleStudyVisualFilter(private val viewModel: SermonAndBibleStudyViewModel) :
    CachingVisualFilter<ResourceMarkupTarget, List<ResourceMarkupTextRange>>() {
    /**
     * MainScope runs the signal collector on the main dispatcher.
     */
    private val coroutineScope = MainScope()

    init {
        // Regenerate markup whenever the source references change
        coroutineScope.launch {
            // collectLatest drops a block still running when a newer signal arrives; each signal
            // that is handled triggers one reload.
            viewModel.sourceReferencesChangedSignal.collectLatest {
                reload()
            }
        }
    }

    override fun cacheDataCore(target: ResourceMarkupTarget, result: List<ResourceMarkupTextRange>): Boolean {
        // Returning false keeps empty results out of the cache, so only ranges with markup are
        // stored.
        return result.isNotEmpty()
    }

    override fun loadDataCore(target: ResourceMarkupTarget, state: WorkState): List<ResourceMarkupTextRange>? {
        // Check for cancellation
        if (state.isCancelled()) {
            // Null stands for no result, here and when the region lacks a text range or
            // milestones.
            return null
        }
        val targetTextRange = target.targetRegion.textRange ?: return null
        val textRangeMilestones = target.targetRegion.milestones ?: return null
        // runBlocking holds the calling thread until the suspending load returns, so loadDataCore
        // can return synchronously.
        return runBlocking {
            viewModel.loadAndGenerateMarkupForTextRange(
                targetTextRange,
                textRangeMilestones,
                isMarginRibbonEnabled
            )
        }
    }

    override fun generateMarkupForTarget(target: ResourceMarkupTarget) {
        val targetTextRange = target.targetRegion.textRange ?: return
        val textRangeMilestones = target.targetRegion.milestones ?: return
        val cachedMarkup =
            viewModel.generateCachedMarkupForTextRange(targetTextRange, textRangeMilestones, isMarginRibbonEnabled)
        // Only null counts as a miss; an empty cached list adds nothing and starts no load.
        if (cachedMarkup == null) {
            // Asynchronously load
            loadDataAsync(target)
        } else {
            // Cached markup exists - add it to target
            for (markup in cachedMarkup) {
                target.addMarkupRange(markup)
            }
        }
    }

    /**
     * Clear all cached markup and mark for regeneration.
     */
    fun reload() {
        onDataModified()
    }
}
