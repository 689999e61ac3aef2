/*
 * Wraps one required dashboard card; its type shares this class's simple name, hence full
 * qualification.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDashboardCardResponseDto(val dashboardCard: com.lansavio.logosdocumentsreadingplansv4.GetDashboardCardResponseDto)
