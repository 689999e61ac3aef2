package com.solvolio.workspace.textselection

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class SelectionCardLayoutManager(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        // A single card fills the available width; otherwise cards are narrowed so the neighbor peeks in.
        val fillScreen = itemCount == 1
        // Start padding is counted for both sides. Width 1080, padding 40: 1000 available; several
        // cards get 900 each.
        val availableWidth = width - paddingStart * 2
        lp?.width = if (fillScreen) availableWidth else (availableWidth * 0.9).toInt()
        return super.checkLayoutParams(lp)
    }

    /**
     * A lone card cannot scroll.
     */
    override fun canScrollHorizontally() = !(itemCount == 1) && super.canScrollHorizontally()
}
