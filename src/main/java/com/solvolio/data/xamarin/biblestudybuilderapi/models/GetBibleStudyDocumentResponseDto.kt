/*
 * Holds the optional Bible study document returned in a response.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBibleStudyDocumentResponseDto(
    val bibleStudy: BibleStudyDocumentDto? = null
)
