/*
 * Empty response type for a restart call, carrying no fields.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RestartReadingPlanResponseDto
