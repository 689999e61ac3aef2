/*
 * Request body with a required reference, plus optional kinds and trial flag that both default to
 * null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRelatedPassagesRequestDto(
    val reference: String,
    val kinds: List<RelatedPassageKind>? = null,
    val isFreeTrialEligible: Boolean? = null,
)
