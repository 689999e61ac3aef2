/*
 * Supplies the title and the top and bottom card lists for the base add-card dialog when it lists
 * layout cards, taking both lists from LayoutsAddCardGroup.
 */
package com.solvolio.commonlogos.homepage.addcard.view

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.addcard.model.AddCardListInfo
import com.solvolio.commonlogos.homepage.addcard.model.LayoutsAddCardGroup

class LayoutsDialogFragment : DialogFragmentBase() {
    companion object {
        fun newInstance(): DialogFragmentBase {
            return LayoutsDialogFragment()
        }
    }

    override fun getDialogTitle(): String {
        return getString(R.string.homepage_add_card_layouts_title)
    }

    override suspend fun getTopAddCardListInfo(): AddCardListInfo? {
        // Each call builds a new LayoutsAddCardGroup, so the top and bottom lists come from
        // separate instances.
        return LayoutsAddCardGroup().getTopListInfo()
    }

    override suspend fun getBottomAddCardListInfo(): AddCardListInfo? {
        return LayoutsAddCardGroup().getBottomListInfo()
    }
}
