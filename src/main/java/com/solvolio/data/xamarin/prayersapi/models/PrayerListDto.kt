/*
 * Nullable prayer list fields, all defaulting to null, so any subset of keys deserializes.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrayerListDto(
    val id: String? = null,
    val title: String? = null,
    val groupId: String? = null,
    val prayers: List<PrayerDto>? = null,
    val lastModified: String? = null,
)
