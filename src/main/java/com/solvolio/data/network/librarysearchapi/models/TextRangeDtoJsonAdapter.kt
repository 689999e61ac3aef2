/*
 * Converts TextRangeDto to and from a JSON object whose four fields are all required. fromJson
 * reads keys in any order, maps each to a branch through options, skips unknown keys, and fails on
 * a JSON null or a missing key. toJson writes the same four keys in a fixed order. The string and
 * int adapters are fetched from Moshi once, when the adapter is built, and reused for every call.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "UnusedReceiverParameter")
class TextRangeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TextRangeDto>() {
  /**
   * selectName returns the position of the matched key in this list, so the when branches 0 to 3
   * in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceVersion",
      "offset", "length")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TextRangeDto").append(')') }

  override fun fromJson(reader: JsonReader): TextRangeDto {
    var resourceId: String? = null
    var resourceVersion: String? = null
    var offset: Int? = null
    var length: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any field throws here rather than being stored; a repeated key simply
        // overwrites the earlier value.
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
            "resourceId", reader)
        1 -> resourceVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("resourceVersion", "resourceVersion", reader)
        2 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
            reader)
        3 -> length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null means its key never appeared, so the missing field is reported;
    // if several are absent, the first one in this argument order is named.
    return TextRangeDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        resourceVersion = resourceVersion ?: throw Util.missingProperty("resourceVersion",
            "resourceVersion", reader),
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
        length = length ?: throw Util.missingProperty("length", "length", reader)
    )
  }

  /**
   * Null is refused rather than written as JSON null; nullable values need the nullSafe wrapper
   * named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: TextRangeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceVersion")
    stringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("length")
    intAdapter.toJson(writer, value_.length)
    writer.endObject()
  }
}
