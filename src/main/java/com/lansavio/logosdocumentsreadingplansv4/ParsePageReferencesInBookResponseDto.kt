/*
 * Response data with a nullable invalid flag, reference strings and minutes, each defaulting to
 * null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParsePageReferencesInBookResponseDto(val invalid: Boolean? = null, val references: List<String>? = null, val minutes: Int? = null)
