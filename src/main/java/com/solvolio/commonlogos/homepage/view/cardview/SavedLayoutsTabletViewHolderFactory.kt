/*
 * Supplies the tablet version of the saved-layouts card by inflating its layout into a
 * SavedLayoutsViewHolder subclass.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.SavedLayoutHomepageCard

object SavedLayoutsTabletViewHolderFactory: CardViewHolder.Factory<SavedLayoutHomepageCard> {
    override fun createViewHolder(parent: ViewGroup): CardViewHolder<SavedLayoutHomepageCard> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.homepage_card_saved_layout_tablet, parent, false)
        return ViewHolder(view)
    }

    /**
     * This adds nothing to SavedLayoutsViewHolder, so only the inflated layout differs from the
     * phone card.
     */
    class ViewHolder(view: View): SavedLayoutsViewHolder(view)
}
