/*
 * Converts GetBibleStudyDocumentsAndReferencesResponseDto to and from a JSON object whose required
 * ok key holds a list of BibleStudyDocumentReferenceInfoDto, using a list adapter built from a
 * parameterized List type. Because ok has no default, no mask or reflective constructor is needed:
 * the key must be present and non-null.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class GetBibleStudyDocumentsAndReferencesResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetBibleStudyDocumentsAndReferencesResponseDto>() {
  /**
   * 68 = 21 for the prefix + 46 for the class name + 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("GetBibleStudyDocumentsAndReferencesResponseDto").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("ok")

  /**
   * Types.newParameterizedType keeps the element type, so each list element goes through the
   * adapter Moshi supplies for BibleStudyDocumentReferenceInfoDto.
   */
  private val listOfBibleStudyDocumentReferenceInfoDtoAdapter:
      JsonAdapter<List<BibleStudyDocumentReferenceInfoDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BibleStudyDocumentReferenceInfoDto::class.java), emptySet(), "ok")

  public override fun fromJson(reader: JsonReader): GetBibleStudyDocumentsAndReferencesResponseDto {
    var `ok`: List<BibleStudyDocumentReferenceInfoDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for ok fails here, while a missing key fails later when the result
        // is built.
        0 -> `ok` = listOfBibleStudyDocumentReferenceInfoDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ok", "ok", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetBibleStudyDocumentsAndReferencesResponseDto(
      `ok` = `ok` ?: throw Util.missingProperty("ok", "ok", reader),
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: GetBibleStudyDocumentsAndReferencesResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ok")
    listOfBibleStudyDocumentReferenceInfoDtoAdapter.toJson(writer, value_.`ok`)
    writer.endObject()
  }
}
