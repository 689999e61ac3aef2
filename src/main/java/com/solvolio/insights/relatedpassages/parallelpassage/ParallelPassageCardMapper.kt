/*
 * Maps a parallel-passage DTO to a Data view model. The resource title, both rich text forms and
 * the resource id go into a preview, while the reference range and the optional upsell come from
 * the caller.
 */
package com.solvolio.insights.relatedpassages.parallelpassage

import com.solvolio.data.network.mobileapi.models.ParallelPassageItemDto
import com.solvolio.insights.models.InsightsUpsellMessage
import com.solvolio.insights.models.RelatedPassageViewModel.ParallelPassageViewModel

fun ParallelPassageItemDto.toViewModel(
    referenceRange: String,
    upsellMessage: InsightsUpsellMessage?
): ParallelPassageViewModel.Data {
    return ParallelPassageViewModel.Data(
    ParallelPassagePreview(
    title = resourceTitle,
    description = ParallelPassageDescription(fullRichText, compactRichText),
    reference = referenceRange,
    resourceId = resourceId
    ),
    upsellMessage = upsellMessage
    )
}
