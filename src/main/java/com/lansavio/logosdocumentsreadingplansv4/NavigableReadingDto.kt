/*
 * Every field is nullable and defaults to null, so any key may be missing from JSON without error.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NavigableReadingDto(
    val resourceId: String? = null,
    val resourceVersion: String? = null,
    val indexedOffset: Int? = null,
    val reference: String? = null
)
