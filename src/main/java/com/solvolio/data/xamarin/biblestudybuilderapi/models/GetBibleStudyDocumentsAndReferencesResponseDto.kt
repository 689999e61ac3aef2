/*
 * Response holding a required, non-null list of document reference entries.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBibleStudyDocumentsAndReferencesResponseDto(
  val `ok`: List<BibleStudyDocumentReferenceInfoDto>
)
