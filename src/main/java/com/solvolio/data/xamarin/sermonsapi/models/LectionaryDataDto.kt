/*
 * Holds one lectionary entry: a date and a reference string plus a nested resource and content
 * object, all four required.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LectionaryDataDto(
    val date: String,
    val reference: String,
    val resource: LectionaryDataResourceDto,
    val content: LectionaryDataContentDto
)
