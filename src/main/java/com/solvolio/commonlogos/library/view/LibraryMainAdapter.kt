/*
 * Gives the pager one fragment for each entry in tabs, in list order. The library tab gets a
 * LibraryFragment built without its own toolbar and passed the filter text and the store banner
 * flag, and the store tab gets a StoreFragment. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
 * the visible page's fragment reaches the resumed state.
 */
package com.solvolio.commonlogos.library.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.solvolio.commonlogos.library.resources.view.LibraryFragment
import com.solvolio.store.StoreFragment

/**
 * Pager adapter for the Library and Store tabs.
 */
class LibraryMainAdapter(
    childFragmentManager: FragmentManager,
    private val tabs: List<LibraryTab>,
    private val filterText: String?,
    private val showStoreSearchBanner: Boolean
) : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = tabs.size

    /**
     * Each call builds a new fragment, and the when covers both enum entries, so it needs no else
     * branch.
     */
    override fun getItem(position: Int): Fragment =
        when (tabs[position]) {
            LibraryTab.LIBRARY -> LibraryFragment.newLibraryInstance(
                showToolbar = false,
                filterText = filterText,
                showStoreSearchBanner = showStoreSearchBanner
            )
            LibraryTab.STORE -> StoreFragment.createForTab()
        }
}
