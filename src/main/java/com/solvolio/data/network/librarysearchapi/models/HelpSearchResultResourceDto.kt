/*
 * Holds an optional resource id, version, offset and length, each defaulting to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpSearchResultResourceDto(
    val resourceId: String? = null,
    val resourceVersion: String? = null,
    val offset: Int? = null,
    val length: Int? = null,
)
