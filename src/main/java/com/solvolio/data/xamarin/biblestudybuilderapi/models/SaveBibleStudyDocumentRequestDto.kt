/*
 * Request body that wraps the study document to be saved.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SaveBibleStudyDocumentRequestDto(
  val bibleStudy: BibleStudyDocumentDto,
)
