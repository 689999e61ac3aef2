/*
 * Holds a Bible reference as two required, non-null strings: raw and text.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BibleReferenceDto(

    val raw: String,

    val text: String,
)
