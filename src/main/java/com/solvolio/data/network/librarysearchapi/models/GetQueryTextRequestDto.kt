package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Both fields default to null, so either key may be missing.
 */
@JsonClass(generateAdapter = true)
data class GetQueryTextRequestDto(
    val reference: String? = null,
    val language: String? = null,
)
