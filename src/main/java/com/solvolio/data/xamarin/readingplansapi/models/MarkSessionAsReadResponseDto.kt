/*
 * Response type that declares no properties and holds no data.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MarkSessionAsReadResponseDto
