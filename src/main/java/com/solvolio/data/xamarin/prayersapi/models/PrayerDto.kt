/*
 * Describes one prayer as the prayers API reports it, with nullable fields so that partial
 * payloads still parse.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

/**
 * repeats has no default and cannot be null, so it must be given whenever an instance is built.
 */
@JsonClass(generateAdapter = true)
data class PrayerDto(
    val id: String? = null,
    val prayerListId: String? = null,
    val userId: String? = null,
    val prayerOwner: Boolean? = null,
    val title: String? = null,
    val notes: String? = null,
    val answer: String? = null,
    val tags: List<String>? = null,
    val status: PrayerStatus? = null,
    val lastPrayed: String? = null,
    val modified: String? = null,
    val repeats: Boolean,
    val needsPrayerToday: Boolean? = null,
    val todaysPrayer: Boolean? = null,
    val frequency: PrayerFrequencyDto? = null,
)
