/*
 * Prayer list status; Moshi maps each constant to the string in its @Json name.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.Json

enum class PrayerListStatus {
    @Json(name = "none")
    NONE,

    @Json(name = "remaining")
    REMAINING,

    @Json(name = "complete")
    COMPLETE,

    @Json(name = "Future")
    FUTURE,
}
