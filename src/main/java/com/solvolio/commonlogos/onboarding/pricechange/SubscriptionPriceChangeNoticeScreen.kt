/*
 * Defines the navigation destination for the price-change notice. Its argument bundle carries the
 * notice under a single key, and fromArgs reads it back from the fragment's arguments.
 */
package com.solvolio.commonlogos.onboarding.pricechange

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class SubscriptionPriceChangeNoticeScreen(val notice: SubscriptionPriceChangeNotice) : Screen {
    override val destinationId: Int = R.id.subscription_price_change_notice_screen
    /**
     * The getter builds a new Bundle on every access.
     */
    override val args: Bundle
        get() = bundleOf(
            NOTICE_ARG to notice,
        )

    companion object {
        private const val NOTICE_ARG = "Notice"

        // Returns null when the key is absent or holds a value of another type.
        fun fromArgs(args: Bundle): SubscriptionPriceChangeNotice? {
            return BundleCompat.getParcelable(
                args,
                NOTICE_ARG,
                SubscriptionPriceChangeNotice::class.java,
            )
        }
    }
}
