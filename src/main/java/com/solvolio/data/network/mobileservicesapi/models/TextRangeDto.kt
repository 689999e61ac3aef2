/*
 * Holds an optional offset and length, both defaulting to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextRangeDto(val indexedOffset: Int? = null, val indexedLength: Int? = null)
