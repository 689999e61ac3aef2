/*
 * Converts OpenAuthPageRequestDto to and from a JSON object with one required boolean key,
 * signInClicked, and passes the boolean itself to an adapter obtained from Moshi. fromJson scans
 * the object's keys, skips any others, and fails if the key is absent or null; toJson writes only
 * that key.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenAuthPageRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpenAuthPageRequestDto>() {
  /**
   * Prebuilt name table: selectName returns 0 for signInClicked and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signInClicked")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "signInClicked")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("OpenAuthPageRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): OpenAuthPageRequestDto {
    var signInClicked: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> signInClicked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signInClicked",
            "signInClicked", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves the local null, so this raises a missing-property error
    // instead of defaulting to false.
    return OpenAuthPageRequestDto(
        signInClicked = signInClicked ?: throw Util.missingProperty("signInClicked", "signInClicked",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OpenAuthPageRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signInClicked")
    booleanAdapter.toJson(writer, value_.signInClicked)
    writer.endObject()
  }
}
