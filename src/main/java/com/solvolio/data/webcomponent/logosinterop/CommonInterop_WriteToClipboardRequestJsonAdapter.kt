/*
 * Converts WriteToClipboardRequest to and from JSON, where both plainText and html are optional
 * and nullable. An absent key and an explicit null both leave a field null, so {} parses to a
 * request with no text, which the clipboard handler reports as unsuccessful. Unknown keys are
 * skipped, and for repeated keys the last value wins.
 */
package com.solvolio.data.webcomponent.logosinterop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused")
class CommonInterop_WriteToClipboardRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommonInterop.WriteToClipboardRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plainText", "html")

  /**
   * A single adapter serves both fields because they share the same nullable String type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "plainText")

  /**
   * The capacity 59 matches the result: 21 + 37 + 1 characters.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("CommonInterop.WriteToClipboardRequest")
      .append(')')
  }

  override fun fromJson(reader: JsonReader): CommonInterop.WriteToClipboardRequest {
    var plainText: String? = null
    var html: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> plainText = nullableStringAdapter.fromJson(reader)
        1 -> html = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CommonInterop.WriteToClipboardRequest(
        plainText = plainText,
        html = html
    )
  }

  override fun toJson(writer: JsonWriter, value_: CommonInterop.WriteToClipboardRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Whether a null field is actually written depends on the writer's serializeNulls setting.
    writer.name("plainText")
    nullableStringAdapter.toJson(writer, value_.plainText)
    writer.name("html")
    nullableStringAdapter.toJson(writer, value_.html)
    writer.endObject()
  }
}
