/*
 * Both properties are nullable and default to null when absent.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsbnMetadataDto(
    val title: String? = null,
    val authors: List<String>? = null,
)
