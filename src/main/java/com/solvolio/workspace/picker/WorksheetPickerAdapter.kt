package com.solvolio.workspace.picker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter for the worksheet picker's tabs. Page order follows the tabs list, and each page's
 * fragment comes from its tab's factory.
 */
class WorksheetPickerAdapter(
    fragmentManager: FragmentManager,
    private val tabs: List<WorksheetPickerTab>,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = tabs[position].createFragment()
}
