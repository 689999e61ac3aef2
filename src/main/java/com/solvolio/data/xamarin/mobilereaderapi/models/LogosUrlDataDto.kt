/*
 * Holds the twelve optional fields of a Logos URL payload. Each field defaults to null, so JSON
 * with any subset of the keys still builds an instance.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogosUrlDataDto(
    val resourceId: String? = null,
    val resourceVersion: String? = null,
    val article: String? = null,
    val position: String? = null,
    val offset: Int? = null,
    val length: Int? = null,
    val percent: Double? = null,
    val headword: String? = null,
    val headwordLanguage: String? = null,
    val reference: String? = null,
    val overrideReference: String? = null,
    val custom: CustomUrlDataDto? = null,
)
