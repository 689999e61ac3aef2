/*
 * Carries a required kind and untyped details, with context, language and applicationFamily
 * defaulting to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@Suppress("DEPRECATION")
@JsonClass(generateAdapter = true)
data class GenerateSermonAssistantResultsRequestDto(
    val kind: String,
    val details: Any,
    val context: Any? = null,
    val language: String? = null,
    val applicationFamily: String? = null
)
