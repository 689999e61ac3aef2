/*
 * Response to deleting a prayer list, parsed by a Moshi-generated adapter.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeletePrayerListResponseDto(val placeholder: String = "")
