package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Data for a counseling topic link read from JSON; all five properties are nullable and default to
 * null when absent.
 */
@JsonClass(generateAdapter = true)
data class CounselingTopicLinkDto(
    val icon: ReportIconKind? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val definitionRichText: String? = null,
    val command: CommandDto? = null,
)
