/*
 * Optional flags for each weekday of a weekly limiter; a key that is missing and a key sent as
 * JSON null both leave the flag null.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrayerFrequencyLimiterWeekDto(
    val sunday: Boolean? = null,
    val monday: Boolean? = null,
    val tuesday: Boolean? = null,
    val wednesday: Boolean? = null,
    val thursday: Boolean? = null,
    val friday: Boolean? = null,
    val saturday: Boolean? = null
)
