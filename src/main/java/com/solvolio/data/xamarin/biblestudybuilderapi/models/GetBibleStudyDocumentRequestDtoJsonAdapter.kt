/*
 * Converts GetBibleStudyDocumentRequestDto to and from a JSON object with one required string key,
 * id. fromJson skips unknown keys, throws unexpectedNull for a null id and throws missingProperty
 * when id is absent. toJson writes only id.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetBibleStudyDocumentRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetBibleStudyDocumentRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Capacity 53 is 21 prefix characters, 31 for the class name and one parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("GetBibleStudyDocumentRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetBibleStudyDocumentRequestDto {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // For {"id":null} this throws at once. For {"other":1} the -1 branch skips the pair and
          // the missingProperty check after endObject fires.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetBibleStudyDocumentRequestDto(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetBibleStudyDocumentRequestDto?) {
    // A null argument throws instead of producing JSON null, so callers that need null output wrap
    // this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
