/*
 * Holds one license entry parsed from JSON; its resource id may be absent or null.
 */
package com.solvolio.digitallibrary.web

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LicenseDto(
    @Json(name = "resourceId") val resourceId: String? = null
)
