package com.solvolio.store.feed.promotions

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import kotlin.math.min

/**
 * Horizontal layout manager that sizes each promotion card to the available width, or 95% of it
 * when there is more than one promotion, capped at the card's maximum width.
 */
class StorePromotionLayoutManager(private val context: Context) : LinearLayoutManager(
    context,
    HORIZONTAL,
    false
) {

    /**
     * Every layout-params check overwrites the card width, so cards track the current RecyclerView
     * width and item count.
     */
    override fun checkLayoutParams(layoutParams: RecyclerView.LayoutParams?): Boolean {
        val availableWidth = width - paddingEnd - paddingStart

        // The default size of a promotion card when multiple promotions are present in the promotions feed.
        val defaultCardWidth = availableWidth * 0.95f

        // The maximum size of a promotion card.
        val maxCardWidth = context.resources.getDimension(R.dimen.store_promotion_card_width)

        // Example: with 1000 px available and three items, 950 px, then capped at the card width
        // dimension. A single item takes the full 1000 px.
        val cardWidth = min(
            if (itemCount > 1) defaultCardWidth else availableWidth.toFloat(),
            maxCardWidth
        )

        layoutParams?.width = cardWidth.toInt()
        return super.checkLayoutParams(layoutParams)
    }
}
