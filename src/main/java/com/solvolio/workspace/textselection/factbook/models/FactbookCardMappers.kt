/*
 * Converts a factbook data group from the network into a list of card view models, one for each
 * entry. The entry order is kept. Each entry's rich-text description is parsed once into spanned
 * text and reused by index. The group's kind decides whether subtitles become headers or content.
 * Every card in a group also gets the longest spanned description of that group.
 */
package com.solvolio.workspace.textselection.factbook.models

import com.solvolio.insights.factbook.models.FactbookSubtitle

import com.solvolio.data.network.mobileapi.models.FactbookDataDto
import com.solvolio.data.network.mobileapi.models.FactbookDataGroupDto
import com.solvolio.data.network.mobileapi.models.FactbookDataGroupKind
import com.solvolio.richtext.RichTextSerializer
import com.solvolio.utility.android.RichText
import com.solvolio.richtext.RichTextToSpannedSettings

internal fun FactbookDataGroupDto.toModelOrNull(richTextSerializer: RichTextSerializer): List<FactbookViewModel.Data>? {
    val dataList = this.dataList
    // A null or empty entry list gives null, not an empty list.
    if (dataList.isNullOrEmpty()) {
        return null
    }
    // Holds one slot per entry, in dataList order, so descriptions[index] below matches its entry;
    // entries without rich text get null.
    val descriptions = dataList.map { it.descriptionRichText?.toDescription(richTextSerializer) }
    // Picks the result with the most characters, e.g. lengths 12, none and 40 give the
    // 40-character text; if no entry has a description the result is "".
    val longestDescription: CharSequence = descriptions.mapNotNull { it?.spanned }
            .maxByOrNull { it.length } ?: ""
    return dataList.mapIndexed { index, dtoModel ->
        val subtitle = dtoModel.subtitle?.let {
            // Only the lemma kind gives Header subtitles; every other kind gives Content. A null
            // subtitle stays null.
            when (kind) {
                FactbookDataGroupKind.lemma -> FactbookSubtitle.Header(it)
                else -> FactbookSubtitle.Content(it)
            }
        }

        FactbookViewModel.Data(
            dtoModel.toModel(subtitle, descriptions[index], longestDescription)
        )
    }
}

private fun FactbookDataDto.toModel(
    subtitle: FactbookSubtitle?,
    description: FactbookDescription?,
    longestDescription: CharSequence,
): FactbookPreview {
    return FactbookPreview(icon, title, subtitle, description, longestDescription, searchQuery, uavReference)
}

private fun String.toDescription(richTextSerializer: RichTextSerializer): FactbookDescription {
    // Renders with default RichTextToSpannedSettings; the source string is kept next to its
    // spanned result.
    val spanned = RichText.fromRichText(this, richTextSerializer, RichTextToSpannedSettings(), null);

    return FactbookDescription(this, spanned)
}
