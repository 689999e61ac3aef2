/*
 * Request naming a required reference and an optional resource id that defaults to null.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRichTextForReferenceRequestDto (
    val resourceId: String? = null,
    val reference: String,
)
