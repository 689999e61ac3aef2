/*
 * Groups an optional id, a ShareDetailsDto and a list of SmartMediaFieldValueDto items, each null
 * when absent.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareRequestDto(
    val id: String? = null,
    val details: ShareDetailsDto? = null,
    val items: List<SmartMediaFieldValueDto>? = null,
)
