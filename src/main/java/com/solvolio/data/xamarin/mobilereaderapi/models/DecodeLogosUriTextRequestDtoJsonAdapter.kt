/*
 * Converts DecodeLogosUriTextRequestDto to and from a JSON object whose single required key is
 * text. The object needs no default handling, so fromJson builds it with the plain constructor. A
 * null text throws during reading, and an absent text throws after the object closes.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DecodeLogosUriTextRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DecodeLogosUriTextRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  /**
   * 50 is the exact length of GeneratedJsonAdapter(DecodeLogosUriTextRequestDto).
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("DecodeLogosUriTextRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): DecodeLogosUriTextRequestDto {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If text appears more than once, the last value wins.
          text = stringAdapter.fromJson(reader)
          if (text == null) {
            throw Util.unexpectedNull("text", "text", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"other":1} skips the unknown key, leaves text null and ends in a missing-property
    // error naming text.
    if (text != null) {
      return DecodeLogosUriTextRequestDto(
        text = text
      )
    } else {
      throw Util.missingProperty("text", "text", reader)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DecodeLogosUriTextRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
