/*
 * Carries a factbook data request: four required fields, plus three optional ones that default to
 * null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetFactbookDataRequestDto(
    val resourceId: String,
    val resourceVersion: String,
    val indexedOffset: Int,
    val indexedLength: Int,
    val groupDataLimit: Int? = null,
    val kinds: List<FactbookDataGroupKind>? = null,
    val isFreeTrialEligible: Boolean? = null,
)
