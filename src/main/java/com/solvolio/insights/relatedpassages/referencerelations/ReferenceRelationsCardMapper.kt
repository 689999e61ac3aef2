/*
 * Converts a relations DTO into the Data view model. A null fullRichText becomes an empty string,
 * and compactRichText and the optional upsell message pass through unchanged.
 */
package com.solvolio.insights.relatedpassages.referencerelations

import com.solvolio.data.network.mobileapi.models.RelationsForReferenceDto
import com.solvolio.insights.models.InsightsUpsellMessage
import com.solvolio.insights.models.RelatedPassageViewModel

internal fun RelationsForReferenceDto.toViewModel(upsellMessage: InsightsUpsellMessage?) = RelatedPassageViewModel.ReferenceRelationsViewModel.Data(
    fullRichText = fullRichText ?: "",
    compactRichText = compactRichText,
    upsellMessage = upsellMessage
)
