/*
 * Gives the shared add-card dialog base the devotional title and the top and bottom list info,
 * both lists coming from one DevotionalAddCardGroup.
 */
package com.solvolio.commonlogos.homepage.addcard.view

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.addcard.model.DevotionalAddCardGroup

class DevotionalDialogFragment: DialogFragmentBase() {
    
    companion object {
        fun newInstance(): DialogFragmentBase {
            return DevotionalDialogFragment()
        }
    }
    
    /**
     * This one group instance per fragment answers both suspend list queries below.
     */
    private val listData = DevotionalAddCardGroup()
    
    override fun getDialogTitle() = getString(R.string.homepage_add_card_devotional_title)
    override suspend fun getTopAddCardListInfo() = listData.getTopListInfo()
    override suspend fun getBottomAddCardListInfo() = listData.getBottomListInfo()

}
