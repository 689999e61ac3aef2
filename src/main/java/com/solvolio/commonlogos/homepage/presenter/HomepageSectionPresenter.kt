/*
 * Drives one homepage section: the section view supplies the column count, and the presenter turns
 * each card's kind into a mobile or tablet row type, using mobile only when there is exactly one
 * column. Expand clicks update the section's shared visible flag before the view shows or hides
 * its cards. Card taps run in a main-thread coroutine that either opens the card or shows a toast
 * when it cannot be used offline. Reorder and removal events go unchanged to the card repository,
 * together with this section.
 */
package com.solvolio.commonlogos.homepage.presenter

import android.widget.Toast
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.HomepageSection
import com.solvolio.commonlogos.homepage.view.HomepageCardsRecyclerViewAdapter
import com.solvolio.commonlogos.homepage.viewinterface.ICardRepository
import com.solvolio.commonlogos.homepage.viewinterface.IHomepageSectionView
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.network.utilities.ConnectivityUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomepageSectionPresenter(
        val section: HomepageSection,
        private val sectionView: IHomepageSectionView,
        val  homepagePresenter: HomepagePresenter,
        private val cardRepository: ICardRepository
) {

    /**
     * Work launched here runs on the main thread, which Toast and the card's context-based action
     * both rely on.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    fun columnCount(): Int{
        return sectionView.columnCount()
    }

    /**
     * The flag is written to the shared section object first, so the expanded state outlasts this
     * view's redraw.
     */
    fun expandButtonClicked(expand: Boolean) {
        section.visible = expand
        sectionView.showCards(expand)
    }

    /**
     * Returns a fresh list copy of the given section's cards, so callers cannot change that
     * collection through the result.
     */
    fun getSectionCards(section: HomepageSection): List<HomepageCard> {
        return section.cards.toList()
    }

    /**
     * Each branch asks the view for the column count again. Only a count of exactly 1 selects the
     * MOBILE type, and any other count, including 0 or 3, selects TABLET. For example, a VIDEO
     * card with two columns maps to VIDEO_TABLET.
     */
    fun getItemViewType(homepageCard: HomepageCard): HomepageCardsRecyclerViewAdapter.RecyclerViewType {
        return when (homepageCard.kind){
            HomepageCardKind.BIBLE -> if(columnCount() == 1) HomepageCardsRecyclerViewAdapter.RecyclerViewType.BIBLE_MOBILE else HomepageCardsRecyclerViewAdapter.RecyclerViewType.BIBLE_TABLET
            HomepageCardKind.BIBLE_AND_COMMENTARY -> if(columnCount() == 1) HomepageCardsRecyclerViewAdapter.RecyclerViewType.BIBLE_AND_COMMENTARY_MOBILE else HomepageCardsRecyclerViewAdapter.RecyclerViewType.BIBLE_AND_COMMENTARY_TABLET
            HomepageCardKind.BIBLE_AND_STUDY_BIBLE -> if(columnCount() == 1) HomepageCardsRecyclerViewAdapter.RecyclerViewType.BIBLE_AND_STUDY_BIBLE_MOBILE else HomepageCardsRecyclerViewAdapter.RecyclerViewType.BIBLE_AND_STUDY_BIBLE_TABLET
            HomepageCardKind.SAVED_LAYOUTS -> if(columnCount() == 1) HomepageCardsRecyclerViewAdapter.RecyclerViewType.SAVED_LAYOUTS_MOBILE else HomepageCardsRecyclerViewAdapter.RecyclerViewType.SAVED_LAYOUTS_TABLET
            HomepageCardKind.DEVOTIONAL -> if(columnCount() == 1) HomepageCardsRecyclerViewAdapter.RecyclerViewType.DEVOTIONAL_MOBILE else HomepageCardsRecyclerViewAdapter.RecyclerViewType.DEVOTIONAL_TABLET
            HomepageCardKind.VIDEO -> if(columnCount() == 1) HomepageCardsRecyclerViewAdapter.RecyclerViewType.VIDEO_MOBILE else HomepageCardsRecyclerViewAdapter.RecyclerViewType.VIDEO_TABLET
            HomepageCardKind.LECTIONARY -> if(columnCount() == 1) HomepageCardsRecyclerViewAdapter.RecyclerViewType.LECTIONARY_MOBILE else HomepageCardsRecyclerViewAdapter.RecyclerViewType.LECTIONARY_TABLET
            HomepageCardKind.READING_PLAN -> if(columnCount() == 1) HomepageCardsRecyclerViewAdapter.RecyclerViewType.READING_PLAN_MOBILE else HomepageCardsRecyclerViewAdapter.RecyclerViewType.READING_PLAN_TABLET
            HomepageCardKind.VERSE_OF_THE_DAY -> if(columnCount() == 1) HomepageCardsRecyclerViewAdapter.RecyclerViewType.VERSE_OF_THE_DAY_MOBILE else HomepageCardsRecyclerViewAdapter.RecyclerViewType.VERSE_OF_THE_DAY_TABLET
            HomepageCardKind.PRAYER_LIST -> if(columnCount() == 1) HomepageCardsRecyclerViewAdapter.RecyclerViewType.PRAYER_LIST_MOBILE else HomepageCardsRecyclerViewAdapter.RecyclerViewType.PRAYER_LIST_TABLET
            HomepageCardKind.CHRISTIAN_HISTORY -> if(columnCount() == 1) HomepageCardsRecyclerViewAdapter.RecyclerViewType.CHRISTIAN_HISTORY_MOBILE else HomepageCardsRecyclerViewAdapter.RecyclerViewType.CHRISTIAN_HISTORY_TABLET
        };
    }

    /**
     * A card is blocked only when it is both unavailable offline and the device has no connection.
     * Cards that work offline run their action without any connectivity check. Connectivity is
     * read through the application context, while the toast and the action use the view's context.
     */
    fun cardSelected(card: HomepageCard) {
        coroutineScope.launch {
            if (!card.isAvailableOffline() && !ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext()))
                Toast.makeText(sectionView.getContext(), R.string.not_available_offline, Toast.LENGTH_SHORT).show()
            else
                card.action(sectionView.getContext())
        }
    }

    fun cardMoved(card: HomepageCard, fromPosition: Int, toPosition: Int) {
        // The section is passed along so the repository knows which section's ordering the from
        // and to positions refer to.
        cardRepository.cardMoved(card, section, fromPosition, toPosition)
    }

    fun cardRemoved(card: HomepageCard) {
        cardRepository.cardRemoved(card, section)
    }

    /**
     * Reads the flag live from the section on every call, so a later change to the section is seen
     * at once.
     */
    fun canAddCards(): Boolean {
        return section.canAddCards
    }
}
