/*
 * Supplies DiffUtil with the old and new card lists so an adapter can work out the smallest set of
 * row updates between them. Rows are matched by card key, and a matched row counts as changed only
 * when its card's string form differs.
 */
package com.solvolio.commonlogos.homepage.view

import androidx.recyclerview.widget.DiffUtil

import com.solvolio.commonlogos.homepage.domain.HomepageCard

class HomepageCardDiffCallback(
    private val mOldCardList: List<HomepageCard>,
    private val mNewCardList: List<HomepageCard>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return mOldCardList.size
    }

    override fun getNewListSize(): Int {
        return mNewCardList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return mOldCardList[oldItemPosition].key ==
                mNewCardList[newItemPosition].key
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldValue = mOldCardList[oldItemPosition]
        val newValue = mNewCardList[newItemPosition]

        // Content equality rests on toString(), so only the fields that HomepageCard's toString()
        // includes can mark a card as changed.
        return oldValue.toString() == newValue.toString()
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        //you can return particular field for changed item.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
