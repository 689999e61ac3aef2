/*
 * Request body carrying an optional today value, null by default.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDashboardCardRequestDto(
    val today: String? = null,
)
