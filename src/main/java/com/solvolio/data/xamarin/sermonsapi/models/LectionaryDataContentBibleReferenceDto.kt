/*
 * A Bible reference: required raw text and an optional title.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LectionaryDataContentBibleReferenceDto(
    val raw: String,
    val title: String? = null
)
