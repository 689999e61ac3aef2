/*
 * Keeps one composable lambda that renders SubscriptionPriceChangeNoticeUI with a fixed monthly
 * notice, old and new price strings and a charge date. Both callbacks do nothing.
 */
package com.solvolio.commonlogos.onboarding.pricechange

import androidx.compose.runtime.Composable

import com.solvolio.data.network.mobileapi.models.SubscriptionTerm

import java.time.LocalDate

@Suppress(
    "ClassName",
    "UnusedVariable",
    "UnusedParameter",
    "FunctionName",
    "MaxLineLength",
    "unused"
)
internal object `ComposableSingletons$SubscriptionPriceChangeNoticeUIKt` {
    /**
     * The prices are plain preformatted strings, not amounts, so any currency symbol comes from
     * the string itself.
     */
    internal val `lambda$-494045638`:
        @Composable
        () -> Unit = {
        SubscriptionPriceChangeNoticeUI(
            notice = SubscriptionPriceChangeNotice(
            title = "Logos Premium",
            term = SubscriptionTerm.monthly,
            oldPrice = "$9.99",
            newPrice = "$10.99",
            chargeDate = LocalDate.of(
            2026,
            12,
            2
        )
        ),
            onContinueClicked = {
            },
            onManageSubscriptionClicked = {
            }
        )
    }
}
