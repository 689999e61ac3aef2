/*
 * Converts GetBibleStudyDocumentInfoResponseDto to and from a JSON object holding one required
 * boolean, hasNonEmptyContent. fromJson collects the value in a nullable local so it can tell an
 * absent key from a present one. It rejects both a null value and a missing key, and toJson always
 * writes the key.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetBibleStudyDocumentInfoResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetBibleStudyDocumentInfoResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hasNonEmptyContent")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasNonEmptyContent")

  /**
   * Capacity 58 is 21 prefix characters, 36 for the class name and one parenthesis.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("GetBibleStudyDocumentInfoResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetBibleStudyDocumentInfoResponseDto {
    // Null means not yet seen, and a repeated key overwrites the earlier value.
    var hasNonEmptyContent: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hasNonEmptyContent = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hasNonEmptyContent", "hasNonEmptyContent", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetBibleStudyDocumentInfoResponseDto(
        hasNonEmptyContent = hasNonEmptyContent ?: throw
            Util.missingProperty("hasNonEmptyContent", "hasNonEmptyContent", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetBibleStudyDocumentInfoResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hasNonEmptyContent")
    booleanAdapter.toJson(writer, value_.hasNonEmptyContent)
    writer.endObject()
  }
}
