/*
 * Reads and writes GetPreferencesRequestDto as a JSON object whose single keys property is a
 * string list, handled by a List<String> adapter taken from the Moshi instance. Unknown names are
 * skipped, and keys must be present and non-null.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetPreferencesRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetPreferencesRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("keys")

  /**
   * Types.newParameterizedType keeps the String element type, which a raw List class would lose.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "keys")

  /**
   * Capacity 46 is 21 for "GeneratedJsonAdapter(" plus 24 for "GetPreferencesRequestDto" plus 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetPreferencesRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetPreferencesRequestDto {
    var keys: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null fails here, and if keys repeats, the last list read wins.
          keys = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keys", "keys",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array passes; only a missing keys property throws here.
    return GetPreferencesRequestDto(
        keys = keys ?: throw Util.missingProperty("keys", "keys", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetPreferencesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("keys")
    listOfStringAdapter.toJson(writer, value_.keys)
    writer.endObject()
  }
}
