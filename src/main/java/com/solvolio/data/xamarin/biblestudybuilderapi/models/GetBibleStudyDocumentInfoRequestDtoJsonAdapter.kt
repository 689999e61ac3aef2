/*
 * Converts GetBibleStudyDocumentInfoRequestDto to and from a JSON object with one required key,
 * bibleStudy, whose value goes through the adapter Moshi provides for BibleStudyDocumentDto.
 * Unknown keys are skipped when reading, and reading fails unless bibleStudy is present and not
 * null.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetBibleStudyDocumentInfoRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetBibleStudyDocumentInfoRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bibleStudy")

  private val bibleStudyDocumentDtoAdapter: JsonAdapter<BibleStudyDocumentDto> =
      moshi.adapter(BibleStudyDocumentDto::class.java, emptySet(), "bibleStudy")

  /**
   * Capacity 57 is 21 prefix characters, 35 for the class name and one parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("GetBibleStudyDocumentInfoRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetBibleStudyDocumentInfoRequestDto {
    // Null here only marks the value as not yet read, and the required check runs after the object
    // closes.
    var bibleStudy: BibleStudyDocumentDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here with unexpectedNull, unlike an absent key,
          // which missingProperty catches after endObject.
          bibleStudy = bibleStudyDocumentDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("bibleStudy", "bibleStudy", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetBibleStudyDocumentInfoRequestDto(
        bibleStudy = bibleStudy ?: throw Util.missingProperty("bibleStudy", "bibleStudy", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetBibleStudyDocumentInfoRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bibleStudy")
    bibleStudyDocumentDtoAdapter.toJson(writer, value_.bibleStudy)
    writer.endObject()
  }
}
