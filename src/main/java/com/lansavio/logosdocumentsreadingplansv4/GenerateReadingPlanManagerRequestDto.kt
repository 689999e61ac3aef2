/*
 * Carries five optional request fields, four strings and a tab settings object, each bound to a
 * same-named JSON key and defaulting to null when absent.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateReadingPlanManagerRequestDto (

    @Json(name = "language")
    val language: String? = null,

    @Json(name = "timeZoneId")
    val timeZoneId: String? = null,

    @Json(name = "today")
    val today: String? = null,

    @Json(name = "tabSettings")
    val tabSettings: ReadingPlanManagerPanelTabSettingsDto? = null,

    @Json(name = "next")
    val next: String? = null)
