/*
 * Moshi's built-in enum handling maps each constant name, exactly as spelled, to and from the mode
 * string; any other string fails to parse.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

/**
 * Timeframe mode discriminator for [ReadingPlanTimeframeDto].
 */
@JsonClass(generateAdapter = false)
enum class ReadingPlanTimeframeMode {
    oneYear,
    sixMonths,
    weeks,
    sessions,
    verses,
    specificDate,
    minutesPerDay,
    unknown,
}
