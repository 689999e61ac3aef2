package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonClass

/**
 * The app theme's name, as the reports web page receives it.
 */
@JsonClass(generateAdapter = true)
data class ThemeData(
    val themeName: String,
)
