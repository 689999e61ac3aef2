/*
 * One surface text, which may be null or hidden, with its original texts and an optional upsell
 * message.
 */
package com.solvolio.insights.wordinfo.models

import com.solvolio.insights.models.InsightsUpsellMessage

data class InsightsWordInfoSurfaceText(
    val text: String?,
    val isTextHidden: Boolean = false,
    val originalTexts: List<InsightsWordInfoOriginalText>,
    val upsellMessage: InsightsUpsellMessage?,
)
