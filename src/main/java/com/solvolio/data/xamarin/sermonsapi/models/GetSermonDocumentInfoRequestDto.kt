/*
 * Models a JSON object whose single required field holds a SermonContentDto.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSermonDocumentInfoRequestDto(
    val sermonContent: SermonContentDto,
)
