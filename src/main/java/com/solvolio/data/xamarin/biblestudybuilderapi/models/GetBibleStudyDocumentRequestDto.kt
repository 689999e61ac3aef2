/*
 * Moshi JSON request body holding one required string id.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBibleStudyDocumentRequestDto(
    val id: String,
)
