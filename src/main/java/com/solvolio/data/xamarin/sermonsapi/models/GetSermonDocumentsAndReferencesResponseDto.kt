/*
 * Holds the reference entries carried under a required "ok" key.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetSermonDocumentsAndReferencesResponseDto(
  val ok: List<SermonDocumentReferenceInfoDto>,
) {
}
