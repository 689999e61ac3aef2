/*
 * Carries an optional proposed title and prayer list id, both defaulting to null.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateUniqueTitleRequestDto(
    val proposedTitle: String? = null,
    val prayerListId: String? = null,
)
