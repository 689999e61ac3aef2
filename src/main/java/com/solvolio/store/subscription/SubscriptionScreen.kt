/*
 * Navigation target for the subscription screen. It writes its source and optional marketing infos
 * into a Bundle and rebuilds itself from one, and fromArgs reads the same keys that args writes,
 * so both must change together.
 */
package com.solvolio.store.subscription

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.core.android.bundle.getParcelableArrayListCompat
import com.solvolio.data.store.models.MarketingInfo
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.utility.navigation.Screen

data class SubscriptionScreen(
    val source: StorefrontShowSubscription.Source,
    val marketingInfos: List<MarketingInfo>? = null
) : Screen {
    override val destinationId: Int = R.id.store_subscription_screen
    /**
     * The source is stored by enum name. The list is copied into an ArrayList so the bundle gets a
     * parcelable list, or null when there is none.
     */
    override val args: Bundle = bundleOf(
        "Source" to source.name,
        "MarketingInfos" to marketingInfos?.let { ArrayList(it) }
    )

    companion object {
        fun fromArgs(args: Bundle): SubscriptionScreen {
            val sourceString = args.getString("Source")
            // A missing name, or one that matches no constant, falls back to UNKNOWN instead of
            // throwing.
            val source = sourceString?.let {
                runCatching { StorefrontShowSubscription.Source.valueOf(it) }.getOrNull()
            } ?: StorefrontShowSubscription.Source.UNKNOWN
            val marketingInfos = args.getParcelableArrayListCompat(
                "MarketingInfos",
                MarketingInfo::class.java
            )
            return SubscriptionScreen(source, marketingInfos?.toList())
        }
    }
}
