/*
 * Fills the base add-card dialog with lectionary cards by giving it a title and forwarding the top
 * and bottom list requests to LectionaryAddCardGroup.
 */
package com.solvolio.commonlogos.homepage.addcard.view

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.addcard.model.AddCardListInfo
import com.solvolio.commonlogos.homepage.addcard.model.LectionaryAddCardGroup

class LectionaryDialogFragment : DialogFragmentBase() {
    companion object {
        fun newInstance(): DialogFragmentBase {
            return LectionaryDialogFragment()
        }
    }

    /**
     * One group instance is created with the fragment, and both list queries share it.
     */
    private val listData = LectionaryAddCardGroup()

    override fun getDialogTitle(): String {
        return getString(R.string.homepage_add_card_lectionary_title)
    }

    override suspend fun getTopAddCardListInfo(): AddCardListInfo? {
        return listData.getTopListInfo()
    }

    override suspend fun getBottomAddCardListInfo(): AddCardListInfo? {
        return listData.getBottomListInfo()
    }
}
