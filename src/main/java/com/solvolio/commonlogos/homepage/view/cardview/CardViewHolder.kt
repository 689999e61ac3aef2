/*
 * Holds the behaviour shared by every homepage card view holder. Binding records whether the card
 * can be removed and, if the layout has a kebab_menu view, builds a popup of the card's own
 * actions followed by a remove action. The drag callbacks raise and restore the item's elevation,
 * and canRemove reports the value stored by the last bind. onRemoveListener must be assigned
 * before a remove action runs.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.HomepageAction
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.getString
import com.solvolio.commonlogos.homepage.view.PopupMenu
import com.solvolio.commonlogos.homepage.view.drag.ItemTouchHelperViewHolder

/**
 * Base ViewHolder class for displaying cards
 */
sealed class CardViewHolder<in T : HomepageCard>(view: View) : RecyclerView.ViewHolder(view),
    ItemTouchHelperViewHolder {

    private var cardPopupMenu: PopupMenu? = null

    private var canRemove: Boolean = false

    open suspend fun bind(card: T) {
        canRemove = card.canRemoveCard
        val kebab = itemView.findViewById<ImageView>(R.id.kebab_menu)
        // Layouts without a kebab_menu view get no popup menu.
        if (kebab != null) {
            // Show the menu.
            val actions = getActions(card)
            cardPopupMenu = PopupMenu(actions, itemView.context)
            cardPopupMenu!!.showOnClicked(kebab)
        }
    }

    /**
     * Listener that gets notified when the remove card action is chosen.
     */
    lateinit var onRemoveListener: (HomepageCard) -> Unit

    override fun onItemSelected() {
        // Multiplying by 5 here and dividing by 5 in onItemClear cancel out only when the two
        // calls are paired. For example, a z of 2 becomes 10 and then 2 again, while a z of 0
        // stays 0, so no lift shows.
        itemView.z = 5 * itemView.z
    }

    override fun onItemClear() {
        itemView.z = itemView.z / 5
    }

    private fun getActions(card: HomepageCard): List<HomepageAction> {
        // Card-specific actions come first, so the common remove action is always last.
        return card.getActions(itemView.context) + getCommonCardActions(card)
    }

    private fun getCommonCardActions(card: HomepageCard): List<HomepageAction> {
        return if (card.canRemoveCard) {
            listOf(
                HomepageAction(
                    getString(R.string.homepage_remove_card),
                    { onRemoveListener(card) })
            )
        } else emptyList()
    }

    override fun canRemove(): Boolean {
        return canRemove
    }

    /**
     * Each card will need a factory class to create view holders of its layout.
     */
    interface Factory<T: HomepageCard>
}
