/*
 * Holds an optional id, nested share details and item list, each defaulting to null.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareRequestDto(
    val id: String? = null,
    val details: ShareDetailsDto? = null,
    val items: List<SmartMediaFieldValueDto>? = null
)
