/*
 * One web resource entry; both fields default to null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebResourcesItemDto(
    val linkRichText: String? = null,
    val publisher: String? = null
)
