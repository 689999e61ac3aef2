package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * contextKinds defaults to null, so the key may be missing.
 */
@JsonClass(generateAdapter = true)
data class GetContextKindsResponseDto(
    val contextKinds: List<ContextKind>? = null,
)
