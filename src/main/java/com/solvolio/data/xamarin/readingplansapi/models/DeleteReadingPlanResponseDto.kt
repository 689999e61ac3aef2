/*
 * Class with no properties that stands for the response to a delete request.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class DeleteReadingPlanResponseDto
