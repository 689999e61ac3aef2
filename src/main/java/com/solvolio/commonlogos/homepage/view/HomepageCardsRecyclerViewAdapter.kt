/*
 * Adapts a list of homepage cards to RecyclerView rows. For each position, the presenter chooses a
 * RecyclerViewType whose ordinal becomes the view type. onCreateViewHolder turns that number back
 * into the enum and asks the matching factory for a holder. onBindViewHolder casts the card to the
 * concrete class its holder expects and binds it inside a coroutine. Clicks, remove requests,
 * swipe dismissals and drag moves are all passed to the presenter, and DiffCallback matches cards
 * across list updates by their key.
 */
package com.solvolio.commonlogos.homepage.view

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.solvolio.commonlogos.homepage.domain.BiblicalHomepageCard
import com.solvolio.commonlogos.homepage.domain.ChristianHistoryHomepageCard
import com.solvolio.commonlogos.homepage.domain.DevotionalHomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.LectionaryHomepageCard
import com.solvolio.commonlogos.homepage.domain.PrayerListHomepageCard
import com.solvolio.commonlogos.homepage.domain.ReadingPlanHomepageCard
import com.solvolio.commonlogos.homepage.domain.SavedLayoutHomepageCard
import com.solvolio.commonlogos.homepage.domain.VerseOfTheDayHomepageCard
import com.solvolio.commonlogos.homepage.domain.VideoHomepageCard
import com.solvolio.commonlogos.homepage.presenter.HomepageSectionPresenter
import com.solvolio.commonlogos.homepage.view.cardview.BiblicalCardMobileViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.BiblicalCardTabletViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.CardViewHolder
import com.solvolio.commonlogos.homepage.view.cardview.ChristianHistoryMobileViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.ChristianHistoryTabletViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.ChristianHistoryViewType
import com.solvolio.commonlogos.homepage.view.cardview.DevotionalMobileViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.DevotionalTabletViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.LectionaryCardMobileViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.LectionaryCardTabletViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.PrayerListMobileViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.PrayerListTabletViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.ReadingPlanMobileViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.ReadingPlanTabletViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.SavedLayoutsMobileViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.SavedLayoutsTabletViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.SavedLayoutsViewHolder
import com.solvolio.commonlogos.homepage.view.cardview.VerseOfTheDayMobileViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.VerseOfTheDayTabletViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.VerseOfTheDayViewType
import com.solvolio.commonlogos.homepage.view.cardview.VideoMobileViewHolderFactory
import com.solvolio.commonlogos.homepage.view.cardview.VideoTabletViewFactory
import com.solvolio.commonlogos.homepage.view.drag.ItemTouchHelperAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The adapter never edits its own list. Every user action becomes a presenter call, so the rows
 * change only when ListAdapter receives a new list.
 */
class HomepageCardsRecyclerViewAdapter(
    private val presenter: HomepageSectionPresenter,
    private val coroutineScope: CoroutineScope,
) : ListAdapter<HomepageCard, CardViewHolder<*>>(DiffCallback),
    ItemTouchHelperAdapter {

    /**
     * Stable ids are set in init so they are on before the adapter is attached. RecyclerView
     * throws if this flag is changed once observers are registered.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * The id is the key's hashCode widened to Long. A card with the same key therefore keeps the
     * same id across list updates, just as DiffCallback treats the key as identity.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).key.hashCode().toLong()
    }

    /**
     * viewTypeNum is always an ordinal produced by getItemViewType, so indexing values() recovers
     * the enum. Because the when is exhaustive, adding an enum entry will not compile until it has
     * a branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewTypeNum: Int): CardViewHolder<*> {
        val type = RecyclerViewType.values()[viewTypeNum]
        return when (type) {
            // The plain Bible, Bible-and-commentary and Bible-and-study-Bible types share the same
            // mobile and tablet factories. They differ only in the number they report.
            RecyclerViewType.BIBLE_MOBILE -> BiblicalCardMobileViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.BIBLE_TABLET -> BiblicalCardTabletViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.BIBLE_AND_COMMENTARY_MOBILE -> BiblicalCardMobileViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.BIBLE_AND_COMMENTARY_TABLET -> BiblicalCardTabletViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.BIBLE_AND_STUDY_BIBLE_MOBILE -> BiblicalCardMobileViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.BIBLE_AND_STUDY_BIBLE_TABLET -> BiblicalCardTabletViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.DEVOTIONAL_MOBILE -> DevotionalMobileViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.DEVOTIONAL_TABLET -> DevotionalTabletViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.LECTIONARY_MOBILE -> LectionaryCardMobileViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.LECTIONARY_TABLET -> LectionaryCardTabletViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.READING_PLAN_MOBILE -> ReadingPlanMobileViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.READING_PLAN_TABLET -> ReadingPlanTabletViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.VERSE_OF_THE_DAY_MOBILE -> VerseOfTheDayMobileViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.VERSE_OF_THE_DAY_TABLET -> VerseOfTheDayTabletViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.CHRISTIAN_HISTORY_MOBILE -> ChristianHistoryMobileViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.CHRISTIAN_HISTORY_TABLET -> ChristianHistoryTabletViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.PRAYER_LIST_MOBILE -> PrayerListMobileViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.PRAYER_LIST_TABLET -> PrayerListTabletViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.SAVED_LAYOUTS_MOBILE -> SavedLayoutsMobileViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.SAVED_LAYOUTS_TABLET -> SavedLayoutsTabletViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.VIDEO_MOBILE -> VideoMobileViewHolderFactory.createViewHolder(parent)
            RecyclerViewType.VIDEO_TABLET -> VideoTabletViewFactory.createViewHolder(parent)
        }
    }

    /**
     * Listeners are set again on every bind because holders are recycled. Each lambda captures the
     * card at this position, so a reused holder must not keep the previous card's listener.
     */
    override fun onBindViewHolder(holder: CardViewHolder<*>, position: Int) {
        val item = getItem(position)
        // The whole card object is sent to the presenter, not the position, so the click refers to
        // the card as it was when bound.
        holder.itemView.setOnClickListener { presenter.cardSelected(item) }
        holder.setOnRemoveListener(presenter::cardRemoved)
        // Binding runs asynchronously in the given scope, so the holder's views are filled after
        // this method returns. Each cast relies on the presenter's view type agreeing with the
        // card's class; if they disagree, a ClassCastException is thrown inside the coroutine. The
        // first matching is-check wins, and a holder type not listed is left unbound.
        coroutineScope.launch {
            when (holder) {
                is BiblicalCardMobileViewHolderFactory.ViewHolder -> holder.bind(item as BiblicalHomepageCard)
                is BiblicalCardTabletViewHolderFactory.ViewHolder -> holder.bind(item as BiblicalHomepageCard)
                is ChristianHistoryViewType.ViewHolder -> holder.bind(item as ChristianHistoryHomepageCard)
                is DevotionalTabletViewHolderFactory.ViewHolder -> holder.bind(item as DevotionalHomepageCard)
                is DevotionalMobileViewHolderFactory.ViewHolder -> holder.bind(item as DevotionalHomepageCard)
                is LectionaryCardMobileViewHolderFactory.ViewHolder -> holder.bind(item as LectionaryHomepageCard)
                is LectionaryCardTabletViewHolderFactory.ViewHolder -> holder.bind(item as LectionaryHomepageCard)
                is PrayerListMobileViewHolderFactory.ViewHolder -> holder.bind(item as PrayerListHomepageCard)
                is PrayerListTabletViewHolderFactory.ViewHolder -> holder.bind(item as PrayerListHomepageCard)
                is ReadingPlanMobileViewHolderFactory.ViewHolder -> holder.bind(item as ReadingPlanHomepageCard)
                is ReadingPlanTabletViewHolderFactory.ViewHolder -> holder.bind(item as ReadingPlanHomepageCard)
                is SavedLayoutsViewHolder -> holder.bind(item as SavedLayoutHomepageCard)
                is VerseOfTheDayViewType.ViewHolder -> holder.bind(item as VerseOfTheDayHomepageCard)
                is VideoMobileViewHolderFactory.ViewHolder -> holder.bind(item as VideoHomepageCard)
                is VideoTabletViewFactory.ViewHolder -> holder.bind(item as VideoHomepageCard)
            }
        }
    }

    /**
     * The presenter decides the layout variant for each card, for example mobile versus tablet.
     * Only the ordinal reaches RecyclerView, and it comes back to onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return presenter.getItemViewType(getItem(position)).ordinal
    }

    /**
     * A swipe dismissal becomes the same presenter call as the remove listener. The row is not
     * removed here.
     */
    override fun onItemDismiss(position: Int) {
        presenter.cardRemoved(getItem(position))
    }

    /**
     * Returning true tells the drag helper the move was accepted. The presenter receives the
     * dragged card along with both positions, but the adapter's list is not reordered here; it
     * changes only when a new list arrives.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        presenter.cardMoved(getItem(fromPosition), fromPosition, toPosition)
        return true
    }

    companion object

    /**
     * Items count as the same card when their keys match. Their contents count as unchanged when
     * the cards are equal under equals, so a same-key card with different data is rebound in place
     * rather than removed and reinserted.
     */
    object DiffCallback : DiffUtil.ItemCallback<HomepageCard>() {
        override fun areItemsTheSame(old: HomepageCard, new: HomepageCard): Boolean =
            old.key == new.key

        override fun areContentsTheSame(old: HomepageCard, new: HomepageCard): Boolean =
            old == new
    }

    // Ordinals are used as the RecyclerView view types.
    enum class RecyclerViewType {
        /**
         * Declaration order fixes the numbers: this entry is 0 and VIDEO_TABLET is 21. Inserting
         * or reordering entries shifts later ordinals. That is consistent within a run, because
         * both directions use this enum, but the numbers are not stable enough to store.
         */
        BIBLE_AND_COMMENTARY_MOBILE,
        BIBLE_AND_COMMENTARY_TABLET,
        BIBLE_AND_STUDY_BIBLE_MOBILE,
        BIBLE_AND_STUDY_BIBLE_TABLET,
        BIBLE_MOBILE,
        BIBLE_TABLET,
        CHRISTIAN_HISTORY_MOBILE,
        CHRISTIAN_HISTORY_TABLET,
        SAVED_LAYOUTS_MOBILE,
        SAVED_LAYOUTS_TABLET,
        DEVOTIONAL_MOBILE,
        DEVOTIONAL_TABLET,
        LECTIONARY_MOBILE,
        LECTIONARY_TABLET,
        READING_PLAN_MOBILE,
        READING_PLAN_TABLET,
        VERSE_OF_THE_DAY_MOBILE,
        VERSE_OF_THE_DAY_TABLET,
        PRAYER_LIST_MOBILE,
        PRAYER_LIST_TABLET,
        VIDEO_MOBILE,
        VIDEO_TABLET
    }
}
