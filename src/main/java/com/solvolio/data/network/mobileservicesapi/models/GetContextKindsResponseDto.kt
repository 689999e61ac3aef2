/*
 * Carries a nullable resource id and a nullable contextualization kind list, each defaulting to
 * null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetContextKindsResponseDto(
    val resourceId: String? = null,
    val contextualizationKinds: List<ContextualizationKind>? = null,
)
