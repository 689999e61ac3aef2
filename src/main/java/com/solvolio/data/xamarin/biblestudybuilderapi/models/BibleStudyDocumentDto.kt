/*
 * Holds four optional document strings, each defaulting to null, for Moshi JSON conversion.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BibleStudyDocumentDto (
    val id : String? = null,
    val title: String? = null,
    val content: String? = null,
    val metadata: String? = null
)
