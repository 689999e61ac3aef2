/*
 * Holds optional reference and next strings, both null by default, for JSON.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateBibleStudyAIQuestionsRequestDto (
    val reference: String? = null,
    val next: String? = null
)
