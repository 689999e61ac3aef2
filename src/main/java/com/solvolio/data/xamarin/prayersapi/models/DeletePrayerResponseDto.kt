package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

/**
 * Data Transfer Object for the response to a prayer deletion.
 */
@JsonClass(generateAdapter = true)
data class DeletePrayerResponseDto(val placeholder: String = "")
