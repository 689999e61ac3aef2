/*
 * Converts GetInitializationDataComponentInteropRequestDto to and from a JSON object with one
 * required field, availableLocales. fromJson accepts an empty array but throws when the key is
 * missing or its value is null, and it skips all other keys. toJson writes the single field and
 * rejects a null DTO.
 */
package com.solvolio.data.webcomponent.logosinterop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused")
class GetInitializationDataComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetInitializationDataComponentInteropRequestDto>() {
  /**
   * selectName returns index 0 for availableLocales and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("availableLocales")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "availableLocales")

  /**
   * The capacity 69 is the exact result length: 21 + 47 + 1.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("GetInitializationDataComponentInteropRequestDto")
      .append(')')
  }

  override fun fromJson(reader: JsonReader): GetInitializationDataComponentInteropRequestDto {
    var availableLocales: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          availableLocales = listOfStringAdapter.fromJson(reader)
          // This check catches {"availableLocales": null}; a missing key is caught at construction
          // below instead.
          if (availableLocales == null) {
            throw Util.unexpectedNull("availableLocales", "availableLocales", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Once the unmatched name is skipped, consuming its value keeps the reader positioned at
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key appeared more than once, the last list read is used.
    return GetInitializationDataComponentInteropRequestDto(
        availableLocales = availableLocales ?: throw Util.missingProperty("availableLocales",
            "availableLocales", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: GetInitializationDataComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availableLocales")
    listOfStringAdapter.toJson(writer, value_.availableLocales)
    writer.endObject()
  }
}
