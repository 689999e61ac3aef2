/*
 * Response giving the reading plan database's file path, or null when the body omits it.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReadingPlanDatabasePathResponseDto(
    val path: String? = null,
)
