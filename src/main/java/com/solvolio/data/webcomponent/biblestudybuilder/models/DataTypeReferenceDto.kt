/*
 * Holds a reference as two required strings, raw and text.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataTypeReferenceDto(
    val raw: String,
    val text: String,
)
