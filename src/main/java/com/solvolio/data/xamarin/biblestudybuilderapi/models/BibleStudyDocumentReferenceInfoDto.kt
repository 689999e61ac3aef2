/*
 * Holds an optional document id, title and string list, all defaulting to null.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BibleStudyDocumentReferenceInfoDto (
    val documentId : String? = null,
    val title: String? = null,
    val references: List<String>? = null
)
