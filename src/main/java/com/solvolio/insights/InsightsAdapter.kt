/*
 * Shows a mixed list of insights items in a RecyclerView by mapping each item's class to an
 * integer view type, inflating a matching view holder for that type, and casting the item back to
 * the class that holder binds. getItemViewType, onCreateViewHolder and onBindViewHolder must stay
 * in step: an id with no inflate branch throws, and a holder paired with the wrong item fails its
 * cast. The localizer, workspace controller, screen navigator and listener are held by the adapter
 * and passed only to the holders that take them. DiffCallback drives ListAdapter's change
 * detection, deferring to some holders' own diff rules and treating any two items of several other
 * kinds as the same row.
 */
package com.solvolio.insights

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.digitallibrary.resource.type.ResourceTypeLocalizer
import com.solvolio.insights.actions.InsightsActionViewHolder
import com.solvolio.insights.alert.InsightsAlertViewHolder
import com.solvolio.insights.debugcards.InsightsDebugViewHolder
import com.solvolio.insights.factbook.InsightsFactbookViewHolder
import com.solvolio.insights.highlight.InsightsHighlightViewHolder
import com.solvolio.insights.machinetranslation.TranslationViewHolder
import com.solvolio.insights.models.InsightsActionViewModel
import com.solvolio.insights.models.InsightsAlert
import com.solvolio.insights.models.InsightsDebugInfo
import com.solvolio.insights.models.InsightsFactbook
import com.solvolio.insights.models.InsightsHeader
import com.solvolio.insights.models.InsightsHighlightsViewModel
import com.solvolio.insights.models.InsightsListItem
import com.solvolio.insights.models.InsightsNote
import com.solvolio.insights.models.InsightsSermonsAndBibleStudiesViewModel
import com.solvolio.insights.models.InsightsWordInfo
import com.solvolio.insights.models.RelatedBooksViewModel
import com.solvolio.insights.models.RelatedPassageViewModel
import com.solvolio.insights.models.TranslationViewModel
import com.solvolio.insights.notes.InsightsNoteViewHolder
import com.solvolio.insights.relatedbooks.RelatedBooksViewHolder
import com.solvolio.insights.relatedpassages.crossreferences.CrossReferencesViewHolder
import com.solvolio.insights.relatedpassages.parallelpassage.ParallelPassageViewHolder
import com.solvolio.insights.relatedpassages.referencerelations.ReferenceRelationsViewHolder
import com.solvolio.insights.sections.InsightsSectionViewHolder
import com.solvolio.insights.sermonsandbiblestudies.InsightsSermonsAndBibleStudiesViewHolder
import com.solvolio.insights.wordinfo.InsightsWordInfoViewHolder
import com.solvolio.insights.wordinfo.InsightsWordInfoWordLookupViewHolder
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.WorkspaceController

/**
 * Items arrive through ListAdapter's submitList, and DiffCallback decides which rows are moved,
 * changed, inserted or removed.
 */
internal class InsightsAdapter(
    private val resourceTypeLocalizer: ResourceTypeLocalizer,
    private val workspaceController: WorkspaceController,
    private val screenNavigator: ScreenNavigator,
    private val listener: InsightsAdapterListener
) : ListAdapter<InsightsListItem, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * viewType is always a value returned by getItemViewType, and any value without a branch here
     * throws IllegalStateException. A new item kind needs a constant, a branch here, a branch in
     * getItemViewType and a holder check in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_HEADER -> InsightsSectionViewHolder.inflate(parent, listener)
        VIEW_TYPE_FACTBOOK -> InsightsFactbookViewHolder.inflate(parent, listener)
        // Only the note holder receives the screen navigator, only the related books holder
        // receives the localizer, and only the action and highlight holders receive the workspace
        // controller; every holder gets the listener.
        VIEW_TYPE_NOTE -> InsightsNoteViewHolder.inflate(
            parent = parent,
            listener = listener,
            screenNavigator = screenNavigator
        )
        VIEW_TYPE_SERMONS_AND_BIBLE_STUDIES -> InsightsSermonsAndBibleStudiesViewHolder.inflate(parent, listener)
        VIEW_TYPE_WORD_INFO -> InsightsWordInfoViewHolder.inflate(parent, listener)
        VIEW_TYPE_RELATED_BOOKS -> RelatedBooksViewHolder.inflate(
            parent = parent,
            resourceTypeLocalizer = resourceTypeLocalizer,
            listener = listener
        )
        VIEW_TYPE_CROSS_REFERENCES -> CrossReferencesViewHolder.inflate(parent, listener)
        VIEW_TYPE_PARALLEL_PASSAGES -> ParallelPassageViewHolder.inflate(parent, listener)
        VIEW_TYPE_REFERENCE_RELATIONS -> ReferenceRelationsViewHolder.inflate(parent, listener)
        VIEW_TYPE_ALERT -> InsightsAlertViewHolder.inflate(parent, listener)
        VIEW_TYPE_TRANSLATION -> TranslationViewHolder.inflate(parent, listener)
        VIEW_TYPE_ACTION -> InsightsActionViewHolder.inflate(
            parent = parent,
            listener = listener,
            workspaceController = workspaceController
        )
        VIEW_TYPE_HIGHLIGHT -> InsightsHighlightViewHolder.inflate(
            parent = parent,
            listener = listener,
            workspaceController = workspaceController
        )
        VIEW_TYPE_WORD_LOOKUP -> InsightsWordInfoWordLookupViewHolder.inflate(parent, listener)
        VIEW_TYPE_DEBUG -> InsightsDebugViewHolder.inflate(parent, listener)
        else -> throw IllegalStateException("Unknown view type: $viewType")
    }

    /**
     * The when is an expression with no else branch, so it compiles only while its branches cover
     * every InsightsListItem subtype, and a new item kind becomes a compile error here. The first
     * matching branch wins, so InsightsWordInfo.WordLookup is tested before InsightsWordInfo; if
     * WordLookup is a subtype of InsightsWordInfo, swapping the two would send lookups to the
     * plain word info holder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is RelatedPassageViewModel.CrossReferencesViewModel -> VIEW_TYPE_CROSS_REFERENCES
        is InsightsActionViewModel -> VIEW_TYPE_ACTION
        is InsightsAlert -> VIEW_TYPE_ALERT
        is InsightsFactbook -> VIEW_TYPE_FACTBOOK
        is InsightsHeader -> VIEW_TYPE_HEADER
        is InsightsHighlightsViewModel -> VIEW_TYPE_HIGHLIGHT
        is InsightsNote -> VIEW_TYPE_NOTE
        is InsightsWordInfo.WordLookup -> VIEW_TYPE_WORD_LOOKUP
        is InsightsWordInfo -> VIEW_TYPE_WORD_INFO
        is RelatedPassageViewModel.ParallelPassageViewModel -> VIEW_TYPE_PARALLEL_PASSAGES
        is RelatedPassageViewModel.ReferenceRelationsViewModel -> VIEW_TYPE_REFERENCE_RELATIONS
        is RelatedBooksViewModel -> VIEW_TYPE_RELATED_BOOKS
        is TranslationViewModel -> VIEW_TYPE_TRANSLATION
        is InsightsSermonsAndBibleStudiesViewModel -> VIEW_TYPE_SERMONS_AND_BIBLE_STUDIES
        is InsightsDebugInfo -> VIEW_TYPE_DEBUG
    }

    /**
     * Dispatch is on the holder's class, not the item's, and each cast holds only because
     * RecyclerView binds a holder to positions of the view type it was created for. The when is a
     * statement, so a holder class missing here is left unbound without any error.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is CrossReferencesViewHolder -> holder.bind(item as RelatedPassageViewModel.CrossReferencesViewModel)
            is InsightsFactbookViewHolder -> holder.bind(item as InsightsFactbook)
            is InsightsActionViewHolder -> holder.bind(item as InsightsActionViewModel)
            is InsightsAlertViewHolder -> holder.bind(item as InsightsAlert)
            is InsightsHighlightViewHolder -> holder.bind(item as InsightsHighlightsViewModel)
            is InsightsNoteViewHolder -> holder.bind(item as InsightsNote)
            is InsightsSectionViewHolder -> holder.bind(item as InsightsHeader)
            is InsightsWordInfoViewHolder -> holder.bind(item as InsightsWordInfo)
            is InsightsWordInfoWordLookupViewHolder -> holder.bind(item as InsightsWordInfo.WordLookup)
            is ParallelPassageViewHolder -> holder.bind(item as RelatedPassageViewModel.ParallelPassageViewModel)
            is ReferenceRelationsViewHolder -> holder.bind(item as RelatedPassageViewModel.ReferenceRelationsViewModel)
            is RelatedBooksViewHolder -> holder.bind(item as RelatedBooksViewModel)
            is TranslationViewHolder -> holder.bind(item as TranslationViewModel)
            is InsightsSermonsAndBibleStudiesViewHolder -> holder.bind(item as InsightsSermonsAndBibleStudiesViewModel)
            is InsightsDebugViewHolder -> holder.bind(item as InsightsDebugInfo)
        }
    }

    /**
     * Each item kind needs a distinct id, because RecyclerView pools and reuses holders by these
     * values.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_FACTBOOK = 1
        private const val VIEW_TYPE_NOTE = 2
        private const val VIEW_TYPE_SERMONS_AND_BIBLE_STUDIES = 3
        private const val VIEW_TYPE_WORD_INFO = 4
        private const val VIEW_TYPE_RELATED_BOOKS = 5
        private const val VIEW_TYPE_CROSS_REFERENCES = 6
        private const val VIEW_TYPE_PARALLEL_PASSAGES = 7
        private const val VIEW_TYPE_REFERENCE_RELATIONS = 8
        private const val VIEW_TYPE_ALERT = 9
        private const val VIEW_TYPE_TRANSLATION = 10
        private const val VIEW_TYPE_ACTION = 11
        private const val VIEW_TYPE_HIGHLIGHT = 12
        private const val VIEW_TYPE_WORD_LOOKUP = 13
        private const val VIEW_TYPE_DEBUG = 14
    }

    /**
     * Silences the static-analysis warning triggered by the long paired type checks in the
     * conditions below.
     */
    @Suppress("ComplexCondition")
    object DiffCallback : DiffUtil.ItemCallback<InsightsListItem>() {
        /**
         * Headers, notes and related books defer identity to their holders' own DiffCallback
         * objects. For the other listed kinds, any old and new item of the same class count as the
         * same row, whatever their data. For example, two CrossReferencesViewModel instances with
         * different references match here; areContentsTheSame then finds them unequal, so the
         * existing row is rebound rather than removed and reinserted. Every other pair, including
         * items of different classes, falls back to equals.
         */
        override fun areItemsTheSame(old: InsightsListItem, item: InsightsListItem) = when {
            old is InsightsHeader && item is InsightsHeader ->
                InsightsSectionViewHolder.DiffCallback.areItemsTheSame(old, item)
            old is InsightsNote && item is InsightsNote ->
                InsightsNoteViewHolder.DiffCallback.areItemsTheSame(old, item)
            old is RelatedBooksViewModel && item is RelatedBooksViewModel ->
                RelatedBooksViewHolder.DiffCallback.areItemsTheSame(old, item)
            old is RelatedPassageViewModel.CrossReferencesViewModel && item is RelatedPassageViewModel.CrossReferencesViewModel ->
                true
            old is RelatedPassageViewModel.ReferenceRelationsViewModel && item is RelatedPassageViewModel.ReferenceRelationsViewModel ->
                true
            old is RelatedPassageViewModel.ParallelPassageViewModel && item is RelatedPassageViewModel.ParallelPassageViewModel ->
                true
            old is InsightsFactbook && item is InsightsFactbook ->
                true
            old is InsightsWordInfo && item is InsightsWordInfo ->
                true
            old is TranslationViewModel && item is TranslationViewModel ->
                true
            old is InsightsActionViewModel && item is InsightsActionViewModel ->
                true
            old is InsightsHighlightsViewModel && item is InsightsHighlightsViewModel ->
                true
            old is InsightsSermonsAndBibleStudiesViewModel && item is InsightsSermonsAndBibleStudiesViewModel ->
                true
            else -> old == item
        }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame accepted. The same three kinds
         * delegate to their holders; all others compare with equals, so an item kind that always
         * matches on identity gets its row rebound whenever its new value differs.
         */
        override fun areContentsTheSame(old: InsightsListItem, item: InsightsListItem) = when {
            old is InsightsHeader && item is InsightsHeader ->
                InsightsSectionViewHolder.DiffCallback.areContentsTheSame(old, item)
            old is InsightsNote && item is InsightsNote ->
                InsightsNoteViewHolder.DiffCallback.areContentsTheSame(old, item)
            old is RelatedBooksViewModel && item is RelatedBooksViewModel ->
                RelatedBooksViewHolder.DiffCallback.areContentsTheSame(old, item)
            else -> old == item
        }
    }

    /**
     * Produces adapters from a listener alone, so an implementation has to supply the localizer,
     * workspace controller and screen navigator itself.
     */
    internal interface Factory {

        fun create(listener: InsightsAdapterListener): InsightsAdapter
    }
}
