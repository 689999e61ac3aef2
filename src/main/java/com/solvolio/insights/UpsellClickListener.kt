/*
 * Forwards a click on the upsell message to the insights view, passing the message this listener
 * was built with.
 */
package com.solvolio.insights

import android.view.View
import com.solvolio.insights.models.InsightsUpsellMessage

/**
 * Launches upsell when upsell message is clicked.
 */
internal class UpsellClickListener(
    private val upsellMessage: InsightsUpsellMessage?,
    private val insightsView: InsightsView
): View.OnClickListener {
    override fun onClick(v: View?) {
        // A null message makes the click do nothing.
        if (upsellMessage != null) {
            insightsView.onUpsellClicked(upsellMessage)
        }
    }
}
