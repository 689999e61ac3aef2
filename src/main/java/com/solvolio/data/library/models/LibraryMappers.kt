/*
 * Converts between network DTOs and library models. Two milestone DTO shapes become Milestone
 * values, a ParallelBooksRequest becomes a best-milestones request body, and an ArticleDto becomes
 * an Article. The milestone mappers prefer a reference over a headword and return null for input
 * that has neither.
 */
package com.solvolio.data.library.models

import com.solvolio.data.network.libraryresourcesapi.models.GetBestMilestonesRequestDto
import com.solvolio.data.network.libraryresourcesapi.models.MilestoneDto
import com.solvolio.data.network.libraryresourcesapi.models.MilestoneQueryDto
import com.solvolio.data.network.libraryresourcesapi.models.MilestoneQueryResourceFilterDto
import com.solvolio.data.network.libraryresourcesapi.models.MilestoneSettingsDto
import com.solvolio.data.network.mobileapi.models.ArticleDto
import java.util.Locale

// region ParallelBooks

fun MilestoneDto.toModelOrNull(): Milestone? {
    // Without a resource id or version the milestone cannot be placed, so the whole DTO maps to
    // null.
    val resourceId = resource?.id
        ?: return null
    val resourceVersion = resource?.version
        ?: return null
    val rawReference = this.reference
    val rawHeadword = this.headword
    val headwordLanguage = index?.headwordLanguage

    // A reference wins when both fields are present. Here a headword is accepted even when its
    // language is null.
    return when {
        rawReference != null -> Milestone.Reference(resourceId, resourceVersion, reference = rawReference)
        rawHeadword != null -> Milestone.Headword(
            resourceId,
            resourceVersion,
            headword = rawHeadword,
            headwordLanguage = headwordLanguage
        )
        else -> null
    }
}

/**
 * The resource id and version come from the caller, not from the DTO. Unlike the mapper above, a
 * headword without a language yields null here.
 */
fun com.solvolio.data.network.mobileapi.models.MilestoneDto.toModel(
    resourceId: String,
    resourceVersion: String
): Milestone? {
    val rawReference = this.reference
    val rawHeadword = this.headword
    val headwordLanguage = this.headwordLanguage

    return when {
        rawReference != null -> Milestone.Reference(resourceId, resourceVersion, label, rawReference)
        rawHeadword != null && headwordLanguage != null -> Milestone.Headword(
            resourceId,
            resourceVersion,
            rawHeadword,
            headwordLanguage,
            label
        )
        else -> null
    }
}

fun ParallelBooksRequest.toDto(
    limit: Int,
    next: String?,
    allowFallback: Boolean
): GetBestMilestonesRequestDto {
    // Exactly one of these casts succeeds, so the query carries either the reference field or the
    // headword pair, with the other fields null.
    val requestReference = this as? ParallelBooksRequest.Reference
    val requestHeadword = this as? ParallelBooksRequest.Headword

    // The settings flags mirror the request subtype. The query language is the device default
    // locale's language, for example "en", not the headword language.
    return GetBestMilestonesRequestDto(
        MilestoneQueryDto(
            requestReference?.reference,
            requestHeadword?.headword,
            requestHeadword?.headwordLanguage,
            allowFallback,
            MilestoneQueryResourceFilterDto(resourceType = this.resourceType),
            Locale.getDefault().language
        ),
        MilestoneSettingsDto(
            referenceField = this is ParallelBooksRequest.Reference,
            headwordField = this is ParallelBooksRequest.Headword
        ),
        limit,
        next
    )
}

// endregion ParallelBooks

// region Articles
fun ArticleDto.toModel(): Article =
    Article(
        id = id,
        level = level,
        title = title,
        textRange = TextRange(
            indexedOffset = textRange.indexedOffset.toLong(),
            indexedLength = textRange.indexedLength.toLong(),
        ),
    )
// endregion Articles
