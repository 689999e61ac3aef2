/*
 * A navigation screen that carries one StorePromotion in its argument bundle and can rebuild
 * itself from that bundle through fromArgs.
 */
package com.solvolio.store.feed.promotions

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.data.store.models.StorePromotion
import com.solvolio.utility.navigation.Screen

data class StorePromotionScreen(val promotion: StorePromotion) : Screen {

    override val args = bundleOf(KEY_PROMOTION to promotion)

    override val destinationId = R.id.store_promotion_screen

    companion object {
        /**
         * requireNotNull throws IllegalArgumentException when the bundle has no promotion under
         * the key, so only bundles shaped like args are accepted.
         */
        fun fromArgs(args: Bundle): StorePromotionScreen {
            return StorePromotionScreen(
                requireNotNull(args.getParcelableCompat(KEY_PROMOTION, StorePromotion::class.java))
            )
        }
        private const val KEY_PROMOTION = "Promotion"
    }
}
