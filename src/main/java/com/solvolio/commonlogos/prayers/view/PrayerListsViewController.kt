/*
 * Binds the three sections of the prayer lists layout (today's list, private lists and group
 * lists) to RecyclerViews and keeps their data. The adapters are created with the controller
 * rather than with the view. Their contents therefore survive when a new view is passed to
 * initialisation, which reads their item counts to set the header visibility. Each load call
 * replaces one adapter's lists and shows or hides the matching header, and isEmpty lets the caller
 * decide whether to fetch again.
 */
package com.solvolio.commonlogos.prayers.view

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.prayers.model.PrayerList
import com.solvolio.commonlogos.prayers.presenter.PrayerListsPresenter
import javax.inject.Inject

class PrayerListsViewController @Inject constructor(val fragment: Fragment,
    val presenter: PrayerListsPresenter) {

    private lateinit var todaysPrayerList: RecyclerView
    private lateinit var privatePrayerListsTitle: TextView
    private lateinit var privatePrayerLists: RecyclerView
    private lateinit var groupPrayerListsTitle: TextView
    private lateinit var groupPrayerLists: RecyclerView
    /**
     * Assigned at the end of initialisation. The adapter lambdas read it only when an item is
     * clicked, so a click before initialisation would throw UninitializedPropertyAccessException.
     */
    private lateinit var clickHandler: (String) -> Unit

    private val todaysPrayerListAdapter = PrayerListsAdapter(presenter) {
            id -> clickHandler.invoke(id) }

    private val privatePrayerListsAdapter = PrayerListsAdapter(presenter) {
            id -> clickHandler.invoke(id) }

    private val groupPrayerListsAdapter = PrayerListsAdapter(presenter) {
            id -> clickHandler.invoke(id) }

    fun initialisation(view: View, onClick: (prayerListId: String) -> Unit
    ) {
        todaysPrayerList = view.findViewById(R.id.todays_prayer_list)
        privatePrayerListsTitle = view.findViewById(R.id.private_prayer_lists_title)
        privatePrayerLists = view.findViewById(R.id.private_prayer_lists)
        groupPrayerListsTitle = view.findViewById(R.id.group_prayer_lists_title)
        groupPrayerLists = view.findViewById(R.id.group_prayer_lists)
        // On a fresh controller both counts are 0 and the titles start hidden. After reuse with,
        // for example, 2 cached private lists, the private title is shown at once.
        privatePrayerListsTitle.visibility = if (privatePrayerListsAdapter.itemCount > 0) View.VISIBLE else View.GONE
        groupPrayerListsTitle.visibility = if (groupPrayerListsAdapter.itemCount > 0) View.VISIBLE else View.GONE
        initialiseRecyclerView(todaysPrayerList, todaysPrayerListAdapter)
        initialiseRecyclerView(privatePrayerLists, privatePrayerListsAdapter)
        initialiseRecyclerView(groupPrayerLists, groupPrayerListsAdapter)
        clickHandler = onClick
    }

    fun isEmpty(): Boolean {
        // One group list alone makes this false.
        return todaysPrayerListAdapter.itemCount == 0 &&
                privatePrayerListsAdapter.itemCount == 0 &&
                groupPrayerListsAdapter.itemCount == 0
    }

    fun loadTodaysPrayersList(prayerList: PrayerList) {
        // A list whose prayersCount is 0 hides the whole RecyclerView instead of showing an empty
        // row. The list is still handed to the adapter, so isEmpty then reports false.
        todaysPrayerList.visibility = if (prayerList.prayersCount > 0) View.VISIBLE else View.GONE
        todaysPrayerListAdapter.setPrayerLists(listOf(prayerList))
    }

    fun loadPrivatePrayerLists(prayerLists: List<PrayerList>) {
        // An empty list hides the header and also clears the adapter's previous contents.
        privatePrayerListsTitle.visibility = if (prayerLists.isNotEmpty()) View.VISIBLE else View.GONE
        privatePrayerListsAdapter.setPrayerLists(prayerLists)
    }

    fun loadGroupPrayerLists(prayerLists: List<PrayerList>) {
        groupPrayerListsTitle.visibility = if (prayerLists.isNotEmpty()) View.VISIBLE else View.GONE
        groupPrayerListsAdapter.setPrayerLists(prayerLists)
    }

    private fun initialiseRecyclerView(prayerLists: RecyclerView, prayerListsAdapter: PrayerListsAdapter) {
        prayerLists.layoutManager = LinearLayoutManager(prayerLists.context)
        // The divider direction comes from the layout manager, which is vertical by default for
        // LinearLayoutManager. Each call adds one decoration to the given RecyclerView.
        prayerLists.addItemDecoration(
            DividerItemDecoration(
                prayerLists.context,
                (prayerLists.layoutManager as LinearLayoutManager).orientation
            )
        )
        prayerLists.adapter = prayerListsAdapter
    }
}
