/*
 * Empty body type: Moshi ignores placeholder, so no JSON fields map to it.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyArticleSectionInputDto(@Json(ignore = true) val placeholder: String = "")
