/*
 * Request body wrapping a single required BibleStudyDocumentDto under bibleStudy.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBibleStudyDocumentInfoRequestDto(
  val bibleStudy: BibleStudyDocumentDto
)
