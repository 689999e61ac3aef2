/*
 * Converts GetSermonDocumentsAndReferencesResponseDto to and from a JSON object keyed "ok", whose
 * value is a list of SermonDocumentReferenceInfoDto handled by a parameterized List adapter from
 * Moshi. The property is non-null and has no default, so no reflective constructor or bitmask is
 * needed. fromJson instead rejects a null value or a missing key with Moshi's data exceptions.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetSermonDocumentsAndReferencesResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetSermonDocumentsAndReferencesResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ok")

  private val listOfSermonDocumentReferenceInfoDtoAdapter:
      JsonAdapter<List<SermonDocumentReferenceInfoDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SermonDocumentReferenceInfoDto::class.java),
      emptySet(), "ok")

  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("GetSermonDocumentsAndReferencesResponseDto").append(')')
    }

  override fun fromJson(reader: JsonReader): GetSermonDocumentsAndReferencesResponseDto {
    var ok: List<SermonDocumentReferenceInfoDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "ok": null fails here with the JSON path; a later duplicate key replaces
          // an earlier list.
          ok = listOfSermonDocumentReferenceInfoDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("ok", "ok", reader)
        }
        -1 -> {
          // Unknown keys are skipped name and value alike.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "ok" key leaves the local null and raises missingProperty; an empty array is
    // accepted as an empty list.
    return GetSermonDocumentsAndReferencesResponseDto(
        ok = ok ?: throw Util.missingProperty("ok", "ok", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetSermonDocumentsAndReferencesResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ok")
    listOfSermonDocumentReferenceInfoDtoAdapter.toJson(writer, value_.ok)
    writer.endObject()
  }
}
