/*
 * Carries the flags and counts about AI topic generation; only paidUsesResetDate may be omitted,
 * defaulting to null.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicAiGenerationInfoDto(
    val hasAIGeneratedReadingPlansLicense: Boolean,
    val hasAvailablePaidUses: Boolean,
    val freeUsesRemaining: Int,
    val paidUsesResetDate: String? = null,
)
