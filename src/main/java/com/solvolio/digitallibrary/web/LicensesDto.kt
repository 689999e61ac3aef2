/*
 * Holds an optional list of license entries; the list and its elements may be null.
 */
package com.solvolio.digitallibrary.web

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LicensesDto(
    @Json(name = "licenses") val licenses: List<LicenseDto?>? = null
)
