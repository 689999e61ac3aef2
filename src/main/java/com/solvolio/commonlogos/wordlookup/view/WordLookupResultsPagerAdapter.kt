/*
 * Presents factbook pages and word pages as one sequence, with factbookFirst choosing which group
 * comes first. setResults replaces all three lists and refreshes the pages. getItem maps a pager
 * position to an index in one list. Each page gets a PositionHelper that holds its own index and
 * the other list's size, so getItemPosition can place it again after the order flips.
 * setPrimaryItem gives the presenter to whichever page becomes current.
 */
package com.solvolio.commonlogos.wordlookup.view

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.solvolio.commonlogos.wordlookup.model.FactbookData
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.commonlogos.wordlookup.presenter.WordLookupPresenter
import com.solvolio.digitallibrary.KeyLinkResultData

class WordLookupResultsPagerAdapter(
        fm: FragmentManager,
        val presenter: WordLookupPresenter,
        var initialLookupText: String,
        var factbookFirst: Boolean) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var wordDataResults: List<WordData> = emptyList()
    private var keyLinkResults: List<KeyLinkResultData> = emptyList()
    private var factbookResults: List<FactbookData> = emptyList()

    fun setResults(wordDataResults: List<WordData>, keyLinkResults: List<KeyLinkResultData>, factbookResults: List<FactbookData>) {
        this.wordDataResults = wordDataResults
        this.keyLinkResults = keyLinkResults
        this.factbookResults = factbookResults
        notifyDataSetChanged()
    }

    /**
     * Example with factbookFirst, 2 factbook results and 3 words: positions 0 and 1 are factbook
     * pages, and positions 2 to 4 are words 0 to 2.
     */
    override fun getItem(position: Int): Fragment {
        return if (factbookFirst) {
            if (position < factbookResults.size) {
                getFactboookItem(position)
            } else {
                getWordItem(position - factbookResults.size)
            }
        } else {
            if (position < wordDataResults.size) {
                getWordItem(position)
            } else {
                getFactboookItem(position - wordDataResults.size)
            }
        }
    }

    fun updateFactbookFirst(first: Boolean) {
        this.factbookFirst = first
        notifyDataSetChanged()
    }

    /**
     * Fragments without a helper return POSITION_NONE, so the pager drops and rebuilds them on
     * every refresh.
     */
    override fun getItemPosition(item: Any): Int {
        return if (item is IPositionHelper) {
            item.positionHelper.getPosition(factbookFirst)
        } else {
            POSITION_NONE
        }
    }

    private fun getFactboookItem(position: Int): FactbookDataFragment {
        val fragment = FactbookDataFragment.newInstance(factbookResults[position])
        // The word count is kept so the helper can compute this page's position when words come
        // first.
        fragment.positionHelper = PositionHelper(true, position, wordDataResults.size)
        return fragment
    }

    private fun getWordItem(position: Int): WordLookupDataFragment {
        // keyLinkResults is read at the word's index, so it needs at least as many entries as
        // wordDataResults. Only the first word page gets the initial lookup text, and the others
        // get null.
        val fragment = WordLookupDataFragment.newInstance(wordDataResults[position], keyLinkResults[position], initialLookupText.takeIf { position == 0 })
        fragment.positionHelper =
                PositionHelper(false, position, factbookResults.size)
        return fragment
    }

    override fun getCount() = wordDataResults.size + factbookResults.size

    /**
     * A page gets the presenter only once it becomes the primary item.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        if (item is WordLookupDataFragment) {
            (item as WordLookupDataFragment).presenter = presenter
        } else if (item is FactbookDataFragment) {
            (item as FactbookDataFragment).presenter = presenter
        }
    }

    /**
     * Implemented by page fragments so getItemPosition can find their position.
     */
    interface IPositionHelper {
        var positionHelper: PositionHelper
    }
}
