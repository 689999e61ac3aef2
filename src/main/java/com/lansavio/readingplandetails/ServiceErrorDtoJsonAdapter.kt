/*
 * Converts ServiceErrorDto to and from a JSON object with the keys code and message, both read and
 * written through one nullable String adapter taken from the supplied Moshi instance. Reading
 * accepts the keys in any order, skips unknown keys and leaves absent keys null, so an empty
 * object yields a DTO with both fields null.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ServiceErrorDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServiceErrorDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  override fun fromJson(reader: JsonReader): ServiceErrorDto {
    var code: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed there; a
      // repeated key overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> code = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ServiceErrorDto(
        code = code,
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value_: ServiceErrorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ServiceErrorDto").append(')') }
}
