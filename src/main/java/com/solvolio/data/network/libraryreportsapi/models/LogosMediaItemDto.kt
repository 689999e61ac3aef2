/*
 * Holds one media item's optional id, null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogosMediaItemDto(
    val id: String? = null
)
