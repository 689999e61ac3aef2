/*
 * Converts IsbnMetadataDto to and from a JSON object with optional title and authors keys. Both
 * delegate adapters come from the Moshi instance at construction. Reading skips unknown keys and
 * leaves missing ones null, and writing always emits both names.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class IsbnMetadataDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IsbnMetadataDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "authors")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Built from the parameterized List<String> type so each author is read as a string; a JSON null
   * for authors yields null.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "authors")

  /**
   * 37 is 21 prefix characters, 15 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("IsbnMetadataDto").append(')') }

  override fun fromJson(reader: JsonReader): IsbnMetadataDto {
    var title: String? = null
    var authors: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> authors = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IsbnMetadataDto(
        title = title,
        authors = authors,
    )
  }

  override fun toJson(writer: JsonWriter, value_: IsbnMetadataDto?) {
    // Writing a null object throws instead of emitting JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("authors")
    nullableListOfStringAdapter.toJson(writer, value_.authors)
    writer.endObject()
  }
}
