package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON and a key sent
 * as null give the same object. A property added here must also be added to the adapter's options,
 * mask bits and constructor lookup.
 */
@JsonClass(generateAdapter = true)
/**
 * ResourceContentSettingsDto for configuring content responses.
 *
 * @param includeFields Whether to include resource fields
 * @param includeLinks Whether to include links
 * @param includeData Whether to include data
 * @param includeAlternateText Whether to include alternate text
 * @param includeInterlinearLines Whether to include interlinear lines
 * @param includeMilestones Whether to include milestone markers
 * @param includeTags Whether to include tags
 * @param includeFontFamily Whether to include font family information
 * @param injectWordNumbers Whether to inject word numbers
 */
data class ResourceContentSettingsDto(
    val includeFields: Boolean? = null,
    val includeLinks: Boolean? = null,
    val includeData: Boolean? = null,
    val includeAlternateText: Boolean? = null,
    val includeInterlinearLines: Boolean? = null,
    val includeMilestones: Boolean? = null,
    val includeTags: Boolean? = null,
    val includeFontFamily: Boolean? = null,
    val includeInputRuns: Boolean? = null,
    val includeAnchors: Boolean? = null,
    val includePlaceholders: Boolean? = null,
    val dynamicTranslationResourceId: String? = null,
    val inlinesOnly: Boolean? = null,
    val onlyFields: List<String>? = null,
    val injectWordNumbers: Boolean? = null,
    val omitFootnoteMarkers: Boolean? = null,
    val omitFontSize: Boolean? = null,
    val truncateSettings: ResourceContentTruncateSettingsDto? = null
)
