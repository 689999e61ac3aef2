/*
 * Request to delete the prayer list identified by prayerListId.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeletePrayerListRequestDto(
    val prayerListId: String? = null
)
