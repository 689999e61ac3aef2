/*
 * Shows the user's prayer lists as rows, each with an icon, a title, an optional group subtitle, a
 * due-prayer badge and a prayer count. setPrayerLists replaces the rows, and onBindViewHolder
 * passes each list to ViewHolder.bind. Each holder builds its delete popup once, when it is
 * created. That popup finds its target through boundId, which bind updates. Group names come from
 * PrayerListsPresenter.fetchGroupName through a callback that writes the subtitle.
 */
package com.solvolio.commonlogos.prayers.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.Prayers2PrayerListsItemBinding
import com.solvolio.commonlogos.prayers.model.PrayerList
import com.solvolio.commonlogos.prayers.model.isPrivate
import com.solvolio.commonlogos.prayers.model.isTodaysPrayers
import com.solvolio.commonlogos.prayers.presenter.PrayerListsPresenter
import com.solvolio.utility.view.popup.PopupAction
import com.solvolio.utility.view.popup.PopupMenu

/**
 * [RecyclerView.Adapter] that can display a [PrayerList].
 */
class PrayerListsAdapter(
    private val presenter: PrayerListsPresenter,
    private val clickListener: (prayerListId: String) -> Unit,
) : RecyclerView.Adapter<PrayerListsAdapter.ViewHolder>() {

    /**
     * Backing store for the rows; only setPrayerLists changes its contents.
     */
    private val items: ArrayList<PrayerList> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = Prayers2PrayerListsItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], clickListener)
    }

    /**
     * Replaces all rows and signals a full data change, with no per-item diffing; an empty list
     * clears every row.
     */
    fun setPrayerLists(prayerLists: List<PrayerList>) {
        items.apply {
            clear()
            addAll(prayerLists)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    fun getItems(): List<PrayerList> = items

    inner class ViewHolder(private val binding: Prayers2PrayerListsItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private val icon = binding.prayerListIcon
        private val titleView = binding.prayerListTitle
        private val subtitleView = binding.prayerListSubtitle
        private val newPrayersCount = binding.prayerListNewPrayersCount
        private val prayersCount = binding.prayerListPrayersCount
        private val kebabMenu = binding.kebabMenu

        /**
         * Id of the list this holder currently shows, read by the delete action so one popup
         * serves each list the recycled holder displays; it stays null until the first bind, so
         * delete does nothing before then.
         */
        private var boundId: String? = null

        /**
         * The popup is built once per holder rather than on every bind, so it must read boundId
         * rather than capture a PrayerList.
         */
        init {
            PopupMenu(
                listOf(
                    PopupAction(getString(R.string.delete)) {
                        boundId?.let {
                            presenter.deletePrayerList(it)
                        }
                    }
                ),
                kebabMenu.context
            ).showOnClicked(kebabMenu)
        }

        fun getBinding(): Prayers2PrayerListsItemBinding = binding

        fun bind(prayerList: PrayerList, clickListener: (prayerListId: String) -> Unit) {

            binding.root.setOnClickListener {
                clickListener(prayerList.id)
            }

            // Delete is offered only for private lists other than Today's Prayers; INVISIBLE keeps
            // the button's space so titles stay aligned.
            kebabMenu.visibility = if (prayerList.isTodaysPrayers() || !prayerList.isPrivate()) View.INVISIBLE else View.VISIBLE

            if (prayerList.isTodaysPrayers()) {
                icon.setImageResource(R.drawable.prayers_ic_praying_indicator)
            }
            else {
                icon.setImageResource(R.drawable.prayers_ic_prayer_list)
            }

            // The subtitle shows only when groupId is neither null nor blank, and its text arrives
            // through the fetchGroupName callback; otherwise it is hidden and its old text is left
            // in place.
            if (!prayerList.groupId.isNullOrBlank()) {
                presenter.fetchGroupName(prayerList.groupId) {
                    subtitleView.text = it
                }
                subtitleView.visibility = View.VISIBLE
            }
            else {
                subtitleView.visibility = View.GONE
            }

            titleView.text = prayerList.title
            // The badge shows only for a positive due count, e.g. 0 hides it and 3 shows "3"; its
            // text is set either way.
            newPrayersCount.visibility = if (prayerList.duePrayersCount > 0) View.VISIBLE else View.GONE
            newPrayersCount.text = prayerList.duePrayersCount.toString()
            prayersCount.text = prayerList.prayersCount.toString()

            boundId = prayerList.id
        }
    }

}
