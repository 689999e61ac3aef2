/*
 * Turns a factbook data group from the network layer into preview models, then adjusts those
 * previews for display. toModelOrNull builds one preview per item, and the two list extensions
 * rework a built list with copy, one setting each item's display mode and the other its upsell
 * message.
 */
package com.solvolio.insights.factbook.models

import com.solvolio.data.network.mobileapi.models.FactbookDataGroupDto
import com.solvolio.data.network.mobileapi.models.FactbookDataGroupKind
import com.solvolio.insights.models.InsightsUpsellMessage
import com.solvolio.richtext.RichText
import com.solvolio.richtext.RichTextSerializer
import com.solvolio.richtext.RichTextToSpannedSettings

fun FactbookDataGroupDto.toModelOrNull(
    richTextSerializer: RichTextSerializer,
): List<FactbookPreview>? {
    // A null or empty dataList yields null, not an empty list.
    val dtoList = dataList?.takeIf { it.isNotEmpty() } ?: return null
    return dtoList.map { dto ->
        FactbookPreview(
            icon = dto.icon,
            title = dto.title,
            subtitle = dto.subtitle?.let {
                // The group's kind, not the item's, picks the subtitle type: lemma groups get
                // Header, all others Content.
                if (kind == FactbookDataGroupKind.lemma) {
                    FactbookSubtitle.Header(it)
                } else {
                    FactbookSubtitle.Content(it)
                }
            },
            description = dto.descriptionRichText?.toDescription(richTextSerializer),
            searchQuery = dto.searchQuery,
            uavReference = dto.uavReference,
        )
    }
}

private fun String.toDescription(
    richTextSerializer: RichTextSerializer,
): FactbookDescription {
    // Keeps the raw rich text next to its spanned form, built with default settings.
    return FactbookDescription(
        richText = this,
        spanned = RichText.fromRichText(this, richTextSerializer, RichTextToSpannedSettings(), null)!!
    )
}

/**
 * With more than two items, each item that isn't expanded gets a mode by position: the first is a
 * preview (compact when the card is maximized), the next two are compact, and the rest are hidden
 * unless the card is maximized. Otherwise items are shown as previews.
 */
fun List<FactbookPreview>.mapUIMode(isCardMaximized: Boolean): List<FactbookPreview> {
    val totalRows = size
    return mapIndexed { i, preview ->
        preview.copy(
            uiMode = when {
                // Example: five unexpanded items give PREVIEW, COMPACT, COMPACT, HIDDEN, HIDDEN,
                // or all COMPACT when maximized; two or fewer items are all PREVIEW whatever the
                // flags.
                totalRows <= 2 -> FactbookPreviewUIMode.PREVIEW
                preview.isExpanded -> FactbookPreviewUIMode.PREVIEW
                i == 0 -> if (isCardMaximized) {
                    FactbookPreviewUIMode.COMPACT
                } else {
                    FactbookPreviewUIMode.PREVIEW
                }
                i in 1..2 -> FactbookPreviewUIMode.COMPACT
                else -> if (isCardMaximized) {
                    FactbookPreviewUIMode.COMPACT
                } else {
                    FactbookPreviewUIMode.HIDDEN
                }
            }
        )
    }
}

fun List<FactbookPreview>.mapUpsellMessage(
    upsellMessage: InsightsUpsellMessage?,
): List<FactbookPreview> {
    return mapIndexed { i, preview ->
        preview.copy(
            upsellMessage = when (i) {
                // The first item never carries an upsell message; every later item gets the same
                // one, which may be null.
                0 -> null
                else -> upsellMessage
            }
        )
    }
}
