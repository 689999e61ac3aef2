/*
 * Shows the prayers of a single prayer list as rows and routes the user's actions on each row to
 * PrayerListPresenter. The adapter runs in one of two modes, fixed when it is built, depending on
 * whether prayerListId is the Today's Prayers list. setPrayers replaces the rows, and
 * onBindViewHolder passes each prayer to ViewHolder.bind. bind sets each view's visibility and
 * content and builds a popup menu of answer, pray and delete actions. A row tap goes to
 * clickListener, and the menu and mark-as-prayed button call presenter methods.
 */
package com.solvolio.commonlogos.prayers.view

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.Prayers2PrayerListItemBinding
import com.solvolio.commonlogos.prayers.model.Prayer
import com.solvolio.commonlogos.prayers.model.isAnswered
import com.solvolio.commonlogos.prayers.model.isDuePrayer
import com.solvolio.commonlogos.prayers.model.isEditable
import com.solvolio.commonlogos.prayers.model.isNewPrayer
import com.solvolio.commonlogos.prayers.model.isTodaysPrayers
import com.solvolio.commonlogos.prayers.presenter.PrayerListPresenter
import com.solvolio.core.android.ContextUtility
import com.solvolio.data.xamarin.prayersapi.models.PrayerStatus
import com.solvolio.utility.view.popup.PopupAction
import com.solvolio.utility.view.popup.PopupMenu

/**
 * [RecyclerView.Adapter] that can display a [Prayer].
 */
class PrayerListAdapter(
    private val presenter: PrayerListPresenter,
    private val prayerListId: String,
    private val clickListener: (prayerId: String, prayerListId: String) -> Unit
) : RecyclerView.Adapter<PrayerListAdapter.ViewHolder>() {

    /**
     * Computed once from the constructor argument, so every row in this adapter shares the same
     * mode; a different list needs its own adapter.
     */
    private val isTodaysPrayers = prayerListId.isTodaysPrayers()
    /**
     * Backing store for the rows; only setPrayers changes its contents.
     */
    private val items: ArrayList<Prayer> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = Prayers2PrayerListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], clickListener)
    }

    /**
     * Replaces all rows and signals a full data change, so there is no per-item diffing or
     * animation; an empty list clears every row.
     */
    fun setPrayers(prayers: List<Prayer>) {
        items.apply {
            clear()
            addAll(prayers)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself rather than a copy, so a later setPrayers call changes what
     * the caller holds.
     */
    fun getItems(): List<Prayer> = items

    inner class ViewHolder(private val prayerListItemBinding: Prayers2PrayerListItemBinding) : RecyclerView.ViewHolder(prayerListItemBinding.root) {

        private val markAsRead = prayerListItemBinding.markAsPrayedButtonImage
        private val duePrayerIndicator = prayerListItemBinding.prayerDuePrayerIndicator
        private val titleView = prayerListItemBinding.prayerTitle
        private val subtitleView = prayerListItemBinding.prayerSubtitle
        private val scheduledIcon = prayerListItemBinding.prayerScheduledIcon
        private val kebabMenu = prayerListItemBinding.kebabMenu

        fun getPrayerListItemBinding(): Prayers2PrayerListItemBinding = prayerListItemBinding

        /**
         * Holders are recycled, so every listener, visibility and text is set on each bind, and
         * each condition sets both states so no value from a previous prayer remains.
         */
        fun bind(prayer: Prayer, clickListener: (prayerId: String, prayerListId: String) -> Unit) {

            prayerListItemBinding.root.setOnClickListener {
                clickListener(prayer.id, prayer.prayerListId)
            }

            // The mark-as-prayed button appears only in Today's Prayers; when needsPrayerToday is
            // true it shows the theme's unchecked indicator, otherwise the checked drawable.
            markAsRead.visibility = if (isTodaysPrayers) View.VISIBLE else View.GONE
            if (isTodaysPrayers) {
                markAsRead.setImageDrawable(getNeedsPrayerImage(prayer.needsPrayerToday))
                markAsRead.setOnClickListener {
                    prayPrayer(prayer)
                }
            }

            scheduledIcon.visibility = if (!isTodaysPrayers && prayer.status == PrayerStatus.scheduled) View.VISIBLE else View.GONE
            // Outside Today's Prayers the due indicator uses INVISIBLE rather than GONE when not
            // due, so it keeps its space and the titles stay aligned across rows.
            duePrayerIndicator.visibility =
                when {
                    isTodaysPrayers -> View.GONE
                    prayer.isDuePrayer() -> View.VISIBLE
                    else -> View.INVISIBLE
                }

            titleView.text = prayer.title
            subtitleView.visibility = if (isTodaysPrayers) View.VISIBLE else View.GONE
            if (isTodaysPrayers) {
                // Arguments bind by position: prayer.prayerOwner fills the Boolean isPrayerOwner,
                // and prayer.userName becomes the owner text shown in the subtitle.
                subtitleView.text = getOwnerDescription(
                    prayer.groupId, prayer.prayerOwner, prayer.userName, prayer.groupName)
            }

            // Actions are rebuilt on each bind: Answer needs an editable prayer that is either in
            // Today's Prayers or not yet answered; Pray needs an unanswered prayer that is new or
            // needs prayer today; Delete needs only an editable prayer. For example, an editable,
            // answered prayer outside Today's Prayers gets only Delete.
            val actions = arrayListOf<PopupAction>()
            if (prayer.isEditable() && (isTodaysPrayers || !prayer.isAnswered)) {
                actions.add(PopupAction(getString(R.string.prayers_answer)) {
                    if (prayer.id != null && prayer.prayerListId != null) {
                        presenter.answerPrayer(prayer.id, prayer.prayerListId)
                    }
                })
            }
            if (!prayer.isAnswered && (prayer.isNewPrayer() || prayer.needsPrayerToday)) {
                actions.add(PopupAction(getString(R.string.prayers_pray)) {
                    prayPrayer(prayer)
                })
            }
            if (prayer.isEditable()) {
                actions.add(PopupAction(getString(R.string.delete)) {
                    if (prayer.id != null && prayer.prayerListId != null) {
                        presenter.deletePrayerRequested(prayer.id, prayer.prayerListId)
                    }
                })
            }
            PopupMenu(actions, kebabMenu.context).showOnClicked(kebabMenu)
            // With no actions the menu button becomes INVISIBLE, not GONE, so the row layout does
            // not shift.
            kebabMenu.visibility = if (actions.isEmpty()) View.INVISIBLE else View.VISIBLE
        }

        /**
         * A group prayer takes precedence and shows the owner name (empty when null) with the
         * group name or an unknown-group fallback; otherwise an owner sees the private label and
         * anyone else sees the owner text, which may be null.
         */
        private fun getOwnerDescription(
            groupId: String?,
            isPrayerOwner: Boolean,
            prayerOwner: String?,
            groupName: String?
        ): String? =
            when {
                groupId != null -> {
                    getString(R.string.prayers_group_prayer_description, prayerOwner ?: "",
                        groupName ?: getString(R.string.prayers_unknown_group))
                }
                isPrayerOwner -> {
                    getString(R.string.prayers_private)
                }
                else -> {
                    prayerOwner
                }
            }

        /**
         * The !! operators throw if the themed attribute or the drawable cannot be resolved in
         * this context.
         */
        private fun getNeedsPrayerImage(needsPrayerToday: Boolean): Drawable =
            prayerListItemBinding.root.context.let {
                if (needsPrayerToday) {
                    ContextUtility.obtainStyledDrawable(it, R.attr.prayerIndicatorUnchecked)!!
                }
                else {
                    ContextCompat.getDrawable(it, R.drawable.prayers_ic_checked)!!
                }
            }

        /**
         * Shared by the button and the menu's Pray action; when either id is null the tap does
         * nothing.
         */
        private fun prayPrayer(prayer: Prayer) {
            if (prayer.id != null && prayer.prayerListId != null) {
                presenter.prayPrayer(prayer.id, prayer.prayerListId)
            }
        }
    }

}
