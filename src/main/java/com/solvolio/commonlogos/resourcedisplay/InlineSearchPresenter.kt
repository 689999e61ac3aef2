/*
 * Runs a search for a query inside one open resource and shows its hits in the reading panel.
 * onStart records the resource id, query, reference range and context kind, then start() opens the
 * resource, builds an InlineSearch and runs it in a coroutine. If no context kinds are cached,
 * start() first looks them up. On success it hands the hit count, context name, range title and
 * navigation arguments to the view on the main dispatcher; on failure cancelSearch reports the
 * error and calls clearState. Changes of context kind or range rerun start(), and
 * onCloseInlineSearch leaves the mode and restores a panel position.
 */
package com.solvolio.commonlogos.resourcedisplay

import com.solvolio.architecture.CoroutineScopeBase
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager
import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.model.SearchSyntaxVersion
import com.solvolio.commonlogos.search.model.searcher.getDisplayName
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFactory
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.ContextKind
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.LogosResource
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.future.future

class InlineSearchPresenter(
    private val view: IInlineSearchView,
    private val panelHistoryManager: ReadingPanelBackHistoryManager,
    private val referenceRangeFactory: ReferenceRangeFactory,
    private val librarySearchApiClient: LibrarySearchApiClient,
    private val libraryCatalog: ILibraryCatalog,
): CoroutineScopeBase() {

    interface Factory {
        fun create(
            view: IInlineSearchView,
            panelHistoryManager: ReadingPanelBackHistoryManager
        ): InlineSearchPresenter
    }

    /**
     * Set from outside; cancelSearch puts it back as the view subtitle, or an empty string when
     * null, and clearState resets it.
     */
    var positionBasedSubtitle: String? = null

    private var inlineSearch: InlineSearch? = null
    /**
     * The same QuerySettings instance is kept for the presenter's life; only its query is written,
     * and the query getter reads through it.
     */
    private var querySettings: QuerySettings = QuerySettings(null, SearchSyntaxVersion.V2)
    /**
     * Filled by the first lookup in start(); while both this and contextKind are non-null, later
     * runs reuse them without asking InlineSearch again.
     */
    var contextKinds: List<ContextKind>? = null
        private set
    var contextKind: ContextKind? = null
        private set
    var referenceRange: ReferenceRange? = null
        private set
    private var resourceId: String? = null

    var isInInlineSearchMode = false
        private set

    val query: String?
        get() = querySettings.query

    /**
     * Runs as a coroutine future and completes with false when no resource id is held, as before
     * onStart or after clearState.
     */
    fun isReferenceRangeSelectorShown(): CompletableFuture<Boolean> {
        return future {
            val resourceId: String = resourceId ?: return@future false
            isBibleLike(resourceId)
        }
    }

    /**
     * navArgs passed by the caller take precedence; otherwise the position is rebuilt from the
     * captured InlineSearch, which still works after clearState because it was copied to a local
     * first.
     */
    fun onCloseInlineSearch(navArgs: NavigateResourcePanelArguments?) {
        if (!isInInlineSearchMode) {
            return
        }

        val inlineSearch: InlineSearch = inlineSearch ?: return

        view.onShowPanelWorkIndicator(show = false, isLeftPanel = false)

        clearState()

        val navArgsToRestore: NavigateResourcePanelArguments = navArgs
            ?: inlineSearch.getNavArgsForCurrentPosition(view.currentPosition, view.headerFooterOptions)
        view.closeInlineSearch(navArgsToRestore)
    }

    /**
     * An equal kind is ignored, so picking the current one again does not restart the search.
     */
    fun onContextKindChanged(contextKind: ContextKind) {
        if (this.contextKind != contextKind) {
            this.contextKind = contextKind
            start()
        }
    }

    /**
     * A range equal to the current one still restarts the search when only the title changed.
     */
    fun onReferenceRangeChanged(referenceRangeStrings: List<String>, title: String?) {
        val referenceRange: ReferenceRange = referenceRangeFactory.getReferenceRange(referenceRangeStrings, title)

        if (this.referenceRange != referenceRange || referenceRange.title != title) {
            this.referenceRange = referenceRange

            start()
        }
    }

    fun onStart(
        resourceId: String?,
        query: String?,
        encodedReferenceRanges: String?,
        contextKindString: String?
    ) {
        this.resourceId = resourceId
        querySettings.query = query

        // Precedence is the encoded string split on spaces, then the range already held, then the
        // factory default; two space-separated ranges become a two-element list.
        referenceRange = encodedReferenceRanges?.split(" ")?.let { referenceRangeFactory.getReferenceRange(it) }
            ?: this.referenceRange
            ?: referenceRangeFactory.getDefaultRange()

        // A null or unrecognised string falls back to verse.
        contextKind = when (contextKindString) {
            ContextKind.paragraph.name -> ContextKind.paragraph
            ContextKind.sentence.name -> ContextKind.sentence
            ContextKind.article.name -> ContextKind.article
            else -> ContextKind.verse
        }
        start()
    }

    /**
     * Returns silently without a query, a resource id or a LogosResource; in those cases the mode
     * flag is left unchanged.
     */
    private fun start() {
        querySettings.query ?: return
        val resourceId = resourceId ?: return

        val referenceRange: ReferenceRange = referenceRange ?: referenceRangeFactory.getDefaultRange()

        val resource: Resource? = CommonLogosServices.getOpenResourceHelper().openResource(resourceId)
        val logosResource: LogosResource = resource as? LogosResource ?: return
        val inlineSearch = InlineSearch(
            querySettings,
            "0",
            logosResource,
            referenceRange,
            librarySearchApiClient,
            panelHistoryManager
        )
        this.inlineSearch = inlineSearch
        // The flag is set before the coroutine starts, so onCloseInlineSearch can act while the
        // search is still running.
        isInInlineSearchMode = true

        view.onShowPanelWorkIndicator(show = true, isLeftPanel = false)

        // Work runs off the main thread through the default error handler; every view update below
        // switches to Dispatchers.Main.
        launch(getDefaultErrorHandler()) {
            // On a first run contextKind is set by onStart but contextKinds is still null, so the
            // lookup happens.
            if (contextKinds == null || contextKind == null) {
                val availableContextKinds: List<ContextKind> = inlineSearch.getContextKinds()
                if (availableContextKinds.isEmpty()) {
                    withContext(Dispatchers.Main) { cancelSearch() }
                    return@launch
                }

                contextKinds = availableContextKinds
                // A requested kind is kept only if it is available; for example, article with
                // [verse, paragraph] available becomes verse.
                contextKind = contextKind?.takeIf { availableContextKinds.contains(it) } ?: availableContextKinds.first()
            }

            val searchSucceeded: Boolean = inlineSearch.search(contextKind!!)
            // If the search was closed while it ran, clearState has already reset the flag, so
            // results are not shown.
            if (searchSucceeded && isInInlineSearchMode) {
                val totalHits: String = inlineSearch.totalHits.toString()
                val navArgs: NavigateResourcePanelArguments = inlineSearch.getNavArgsToDisplayInlineSearch(
                    logosResource,
                    view.currentPosition,
                    view.headerFooterOptions
                )
                val displayName: Int = contextKind?.getDisplayName()?.toInt() ?: return@launch

                withContext(Dispatchers.Main) {
                    view.onShowPanelWorkIndicator(show = false, isLeftPanel = false)
                    view.showInlineSearch(totalHits, displayName, referenceRange.displayableTitle, navArgs)
                }
            } else {
                withContext(Dispatchers.Main) { cancelSearch() }
            }
        }
    }

    private fun cancelSearch() {
        view.onShowPanelWorkIndicator(show = false, isLeftPanel = false)
        view.showInlineSearchErrorNotification()

        // The subtitle is restored and the state is cleared, so a failed search leaves inline
        // search mode, and a run that was closed meanwhile drops what it set.
        view.subtitle = positionBasedSubtitle ?: ""
        clearState()
    }

    /**
     * Everything that start() and onStart set is reset together, so the next onStart begins from
     * defaults except the QuerySettings object itself.
     */
    private fun clearState() {
        querySettings.query = null
        contextKinds = null
        contextKind = null
        referenceRange = null
        resourceId = null
        positionBasedSubtitle = null
        isInInlineSearchMode = false
        inlineSearch = null
    }

    /**
     * @return true if resource is Bible-like, false otherwise.
     */
    private suspend fun isBibleLike(resourceId: String): Boolean {
        val resourceInfo: IResourceInfo? = libraryCatalog.getResource(
            resourceId,
            ResourceFieldSet(ResourceField.TYPE)
        )
        return resourceInfo != null && IResourceInfoUtility.isBibleLike(resourceInfo)
    }
}
