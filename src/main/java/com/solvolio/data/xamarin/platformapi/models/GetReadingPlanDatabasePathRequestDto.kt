/*
 * Request body carrying one non-null string field with a default value.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReadingPlanDatabasePathRequestDto(
        val placeholder: String = ""
)
