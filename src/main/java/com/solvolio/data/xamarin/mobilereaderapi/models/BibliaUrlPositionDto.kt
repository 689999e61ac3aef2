/*
 * Six optional fields, each nullable and defaulting to null, so JSON may supply any subset.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BibliaUrlPositionDto(

    val resourceId: String? = null,

    val reference: String? = null,

    val article: String? = null,

    val headword: String? = null,

    val indexedOffset: Int? = null,

    val percent: Double? = null,
)
