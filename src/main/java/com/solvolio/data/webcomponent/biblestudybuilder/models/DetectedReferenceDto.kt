/*
 * Pairs an optional BibleReferenceDto with an optional offset and length, each defaulting to null.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetectedReferenceDto(
    val reference: BibleReferenceDto? = null,
    val offset: Int? = null,
    val length: Int? = null,
)
