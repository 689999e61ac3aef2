package com.solvolio.insights.wordinfo.models

import com.solvolio.core.utility.LocalizedListFormatter
import com.solvolio.data.insights.models.InsightsLookupOption
import com.solvolio.data.network.mobileservicesapi.models.MorphFieldDto
import com.solvolio.data.network.mobileservicesapi.models.OriginalTextDto
import com.solvolio.data.network.mobileservicesapi.models.OriginalTextInfoDto
import com.solvolio.data.network.mobileservicesapi.models.OriginalTextInfoKind
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.ILemmaReference
import com.solvolio.insights.factbook.models.InsightsKeyArticle

/**
 * Map preview details on the surface text level based on the UI settings (expanded, or showing the grouped layout).
 * If the card is expanded or it's showing the grouped layout, expansion is preserved and preview is disabled.
 * Otherwise, expansion is reset and preview follows the original text's auto-expand setting.
 */
internal fun List<InsightsWordInfoSurfaceText>.mapIsPreviewAllowed(
    isCardMaximized: Boolean,
    isWordInfoGrouped: Boolean
) = this.map { surfaceText ->
    surfaceText.copy(
        originalTexts = surfaceText.originalTexts.map { originalText ->
            originalText.copy(
                isExpanded = (isCardMaximized || isWordInfoGrouped) && originalText.isExpanded,
                isPreviewAllowed = !isCardMaximized && !isWordInfoGrouped && originalText.shouldAutoExpand,
                properties = originalText.properties
            )
        }
    )
}

/**
 * Map each OriginalText in the [GroupedSurfaceText] layout with appropriate information and expand states.
 */
internal fun List<InsightsWordInfoOriginalText>.mapToGroupedOriginalTexts(
    isFirstOriginalTextInSurfaceText: Boolean,
    groupedSelection: GroupedSurfaceTextSelection
): List<InsightsWordInfoOriginalText> {
    // Only original texts with a lemma add anything here. Each one adds its own properties and
    // then a KeyArticleProperty for its lemma, so the flat list runs in blocks: properties, key
    // article, properties, key article. The final mapExpandCollapse(false, null) sets every Lemma
    // to collapsed and selects all others, but it leaves the Lemma's isSelected = false as it was.
    val combinedProperties = buildList {
        for (originalText in this@mapToGroupedOriginalTexts) {
            originalText.lemma?.let { lemma ->
                addAll(
                    originalText
                        .properties
                        .map { property ->
                            when (property) {
                                is InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma ->
                                    property.copy(
                                        isExpanded = false, // No opening the lemma in the grouped view
                                        isHidden = false, // Start as unselected
                                        shouldAutoExpand = originalText.shouldAutoExpand,
                                        isGrouped = true, // Opening the lemma is allowed in the grouped view
                                    )
                                is InsightsWordInfoProperty.KeyArticleProperty ->
                                    property.copy(isHidden = true)
                                is InsightsWordInfoProperty.OriginalTextInfo.Morph ->
                                    property.copy(isGrouped = true, isHidden = true)
                                is InsightsWordInfoProperty.OriginalTextInfo.Search ->
                                    property.copy(isGrouped = true, isHidden = true)
                                is InsightsWordInfoProperty.OriginalTextInfo.Strongs ->
                                    property.copy(isGrouped = true, isHidden = true)
                                is InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Root ->
                                    property.copy(isGrouped = true, isHidden = true)
                            }
                        }
                        .mapExpandCollapse(
                            isExpanded = false,
                            lemma = null
                        )
                )

                // Add a view for the key article linked to the lemma of this OriginalText
                add(
                    InsightsWordInfoProperty.KeyArticleProperty(
                        wordNumberReference = lemma.wordNumberReference,
                        isHidden = true,
                        lemmaReference = lemma.reference,
                        lemmaText = lemma.text,
                        referenceString = lemma.referenceString
                    )
                )
            }
        }
    }

    // An empty receiver gives an empty list. Otherwise the result is always a single original
    // text. Its display fields come from the first entry, and the other entries only contribute
    // through combinedProperties. Both isExpanded and shouldAutoExpand follow
    // isFirstOriginalTextInSurfaceText.
    val firstOriginalText = firstOrNull() ?: return listOf()
    return listOf(
        InsightsWordInfoOriginalText(
            originalText = firstOriginalText.originalText,
            transliteration = firstOriginalText.transliteration,
            root = firstOriginalText.root,
            morphPreview = firstOriginalText.morphPreview,
            gloss = firstOriginalText.gloss,
            isExpanded = isFirstOriginalTextInSurfaceText,
            isPreviewAllowed = firstOriginalText.isPreviewAllowed,
            properties = combinedProperties,
            keyArticle = firstOriginalText.keyArticle,
            shouldAutoExpand = isFirstOriginalTextInSurfaceText,
            groupedSurfaceTextSelection = groupedSelection
        )
    )
}

/**
 * Attach the loaded key article to the KeyArticleProperty linked to the selected lemma.
 */
internal fun List<InsightsWordInfoProperty>.mapKeyArticle(
    keyArticle: InsightsKeyArticle,
    // KeyArticleProperty that was selected
    keyArticleProperty: InsightsWordInfoProperty.KeyArticleProperty
) = map { property ->
    when (property) {
        is InsightsWordInfoProperty.KeyArticleProperty -> {
            // Replace only the KeyArticleProperty that was selected, keep the rest unchanged
            if (property.lemmaReference == keyArticleProperty.lemmaReference) {
                // The match is on lemmaReference alone, so every KeyArticleProperty with an equal
                // reference gets the article. Two null references also count as equal.
                property.copy(keyArticle = keyArticle)
            } else {
                property
            }
        }

        // There should be no other changes to any other property
        else -> property
    }
}

/**
 * Expand the given lemma and deselect the properties linked to it, or reset all properties when collapsing.
 */
internal fun List<InsightsWordInfoProperty>.mapExpandCollapse(
    isExpanded: Boolean,
    lemma: InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma?
) = map {
    // This when has no else branch, so a new property subtype must get a branch here before it
    // will compile.
    when (it) {
        is InsightsWordInfoProperty.KeyArticleProperty -> it.copy(
            isHidden = when {
                // The comparison uses the safe call, so expanding with a null lemma deselects
                // every KeyArticleProperty whose lemmaReference is null and selects the rest. The
                // same holds for Root, Morph, Strongs and Search below.
                isExpanded -> it.lemmaReference != lemma?.reference
                else -> true
            }
        )
        is InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma -> it.copy(
            isExpanded = when {
                // Expand - show Lemma's details
                isExpanded -> lemma != null && it.reference == lemma.reference

                // Collapse - reset to initial state
                else -> false
            }
        )
        is InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Root ->
            it.copy(
                isHidden = when {
                    // If this Root is not linked to the Lemma that was expanded, select it
                    isExpanded -> it.lemmaReference != lemma?.reference

                    // Collapse - reset to initial state - select all
                    else -> true
                }
            )
        is InsightsWordInfoProperty.OriginalTextInfo.Morph ->
            it.copy(
                isHidden = when {
                    // If this Morph is not linked to the Lemma that was expanded, select it
                    isExpanded -> it.lemmaReference != lemma?.reference

                    // Collapse - reset to initial state - select all
                    else -> true
                }
            )
        is InsightsWordInfoProperty.OriginalTextInfo.Strongs ->
            it.copy(
                isHidden = when {
                    // If this Strongs is not linked to the Lemma that was expanded, select it
                    isExpanded -> it.lemmaReference != lemma?.reference

                    // Collapse - reset to initial state - select all
                    else -> true
                }
            )
        is InsightsWordInfoProperty.OriginalTextInfo.Search ->
            it.copy(
                isHidden = when {
                    // If this Search is not linked to the Lemma that was expanded, select it
                    isExpanded -> it.lemmaReference != lemma?.reference

                    // Collapse - reset to initial state - select all
                    else -> true
                }
            )
    }
}

// Mappers between client and server models

internal fun OriginalTextDto.toModel(
    localizedListFormatter: LocalizedListFormatter,
    dataTypeManager: IDataTypeManager,
): InsightsWordInfoOriginalText? {
    // An original text without text is dropped entirely, along with its info.
    val text = this.text ?: return null
    val info = this.info

    // Root and gloss both come from the first root entry only, so the card's gloss is the root's
    // gloss.
    val root = info?.firstOrNull { it.kind == OriginalTextInfoKind.root }?.root
    // Within one morph entry, the field titles are joined with commas. Separate morph entries are
    // then joined with semicolons, so two entries give two comma lists in one string. A null info
    // gives a null preview.
    val morphPreview = info?.filter { it.kind == OriginalTextInfoKind.morph }?.mapNotNull { dto ->
        dto.morph?.morphFields?.let { morphFields ->
            localizedListFormatter.joinWithComma(morphFields, MorphFieldDto::title)
        }
    }?.let { localizedListFormatter.joinWithSemicolon(it) }

    // Only the first lemma entry is used. Its reference is loaded once and stamped on every
    // property as lemmaReference. That shared value is what mapExpandCollapse and mapKeyArticle
    // compare to tell which properties belong to the lemma. If the loaded reference is not an
    // ILemmaReference, the cast gives null.
    val lemma = info?.firstOrNull { it.kind == OriginalTextInfoKind.lemma }?.lemma
    val lemmaReference = dataTypeManager.tryLoadReference(
        lemma?.reference
    ) as? ILemmaReference

    return InsightsWordInfoOriginalText(
        originalText = text,
        transliteration = this.transliteration,
        root = root?.text,
        morphPreview = morphPreview,
        gloss = root?.gloss,
        properties = info?.mapNotNull {
            // Entries that cannot be converted are dropped, and a null info gives no properties.
            it.toModelOrNull(dataTypeManager, lemmaReference = lemmaReference)
        } ?: listOf(),
        shouldAutoExpand = this.shouldAutoExpand == true
    )
}

/**
 * Each branch returns null when its payload is missing, so the caller skips that entry.
 */
private fun OriginalTextInfoDto.toModelOrNull(
    dataTypeManager: IDataTypeManager,
    lemmaReference: ILemmaReference?
): InsightsWordInfoProperty? = when (this.kind) {
    OriginalTextInfoKind.root -> {
        val root = this.root ?: return null
        InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Root(
            reference = dataTypeManager.tryLoadReference(root.reference),
            articleReference = this.articleReference?.let(dataTypeManager::tryLoadReference),
            text = root.text,
            transliteration = root.transliteration,
            gloss = root.gloss,
            wordNumberReference = this.wordNumberReference,
            lemmaReference = lemmaReference
        )
    }

    OriginalTextInfoKind.lemma -> {
        val lemma = this.lemma ?: return null
        // The Lemma's reference is the shared lemmaReference from the first lemma entry, not one
        // loaded from this entry. referenceString keeps the raw string.
        InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma(
            reference = lemmaReference,
            articleReference = this.articleReference?.let(dataTypeManager::tryLoadReference),
            text = lemma.text,
            transliteration = lemma.transliteration,
            gloss = lemma.gloss,
            wordNumberReference = this.wordNumberReference,
            referenceString = lemma.reference
        )
    }

    OriginalTextInfoKind.morph -> {
        val morphFields = this.morph?.morphFields?.map { f ->
            MorphField(
                title = f.title,
                reference = dataTypeManager.tryLoadReference(f.reference)
            )
        }
        // A morph entry with no fields is left out.
        if (morphFields.isNullOrEmpty()) null
        else InsightsWordInfoProperty.OriginalTextInfo.Morph(
            reference = dataTypeManager.tryLoadReference(
                this.morph?.reference
            ),
            articleReference = this.articleReference?.let(dataTypeManager::tryLoadReference),
            wordNumberReference = this.wordNumberReference,
            fields = morphFields,
            lemmaReference = lemmaReference
        )
    }

    OriginalTextInfoKind.strongs -> {
        // Strongs is kept only when it has text, even if its reference fails to load.
        val text = this.strongs?.text ?: return null
        InsightsWordInfoProperty.OriginalTextInfo.Strongs(
            reference = dataTypeManager.tryLoadReference(this.strongs?.reference),
            articleReference = this.articleReference?.let(dataTypeManager::tryLoadReference),
            wordNumberReference = this.wordNumberReference,
            number = text,
            lemmaReference = lemmaReference
        )
    }

    OriginalTextInfoKind.search -> {
        val count = this.search?.count
        // Search needs both a count and a reference that loads as an ILemmaReference; otherwise it
        // is skipped.
        val reference = this.search?.reference?.let(dataTypeManager::tryLoadReference) as? ILemmaReference
        if (reference == null || count == null) null
        else InsightsWordInfoProperty.OriginalTextInfo.Search(
            reference = reference,
            count = count,
            lemmaReference = lemmaReference
        )
    }

    // Unrecognised kinds produce no property.
    OriginalTextInfoKind.unknown, OriginalTextInfoKind.none -> null
}

/**
 * Two enums share this name. The fully qualified one is the insights-side type, and this overload
 * maps it to the imported data-layer type.
 */
internal fun com.solvolio.insights.models.InsightsLookupOption.toModel() =
    when (this) {
        com.solvolio.insights.models.InsightsLookupOption.SIMPLE -> InsightsLookupOption.SIMPLE
        com.solvolio.insights.models.InsightsLookupOption.DETAILED -> InsightsLookupOption.DETAILED
    }

/**
 * This is the reverse mapping, from the data layer back to the insights type.
 */
internal fun InsightsLookupOption.toModel() =
    when (this) {
        InsightsLookupOption.SIMPLE -> com.solvolio.insights.models.InsightsLookupOption.SIMPLE
        InsightsLookupOption.DETAILED -> com.solvolio.insights.models.InsightsLookupOption.DETAILED
    }
