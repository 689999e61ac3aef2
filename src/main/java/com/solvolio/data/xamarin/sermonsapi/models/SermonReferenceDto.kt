/*
 * Holds two nullable strings, raw and text, both null unless supplied.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonReferenceDto(
    val raw: String? = null,
    val text: String? = null,
)
