/*
 * Resource id and version plus integer offset and length, all required when parsed.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpSearchResultResourceDto(
    val resourceId: String,
    val resourceVersion: String,
    val offset: Int,
    val length: Int,
)
