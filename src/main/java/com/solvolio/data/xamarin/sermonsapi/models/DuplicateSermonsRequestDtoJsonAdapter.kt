/*
 * Reads and writes DuplicateSermonsRequestDto as a JSON object with one required documentIds array
 * of strings. fromJson skips unknown keys and fills documentIds through a List<String> adapter
 * from Moshi. A null or absent documentIds makes fromJson throw instead of returning a partial
 * object.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DuplicateSermonsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DuplicateSermonsRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentIds")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "documentIds")

  /**
   * The capacity 48 equals 21 prefix characters, the 26-character class name and 1 parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DuplicateSermonsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): DuplicateSermonsRequestDto {
    var documentIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws unexpectedNull, since documentIds is a non-null List.
          documentIds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("documentIds", "documentIds", reader)
        }
      }
    }
    reader.endObject()
    // An absent documentIds key is reported here with missingProperty, once endObject has run.
    return DuplicateSermonsRequestDto(
        documentIds = documentIds ?: throw Util.missingProperty("documentIds", "documentIds",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DuplicateSermonsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentIds")
    listOfStringAdapter.toJson(writer, value_.documentIds)
    writer.endObject()
  }
}
