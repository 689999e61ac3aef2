/*
 * Converts OpenResourceRequest to and from a JSON object with four required, non-null string
 * fields: resourceId, version, offset and length. One Moshi string adapter is shared by all four
 * fields. fromJson matches names against a fixed options table and collects values into locals. It
 * builds the object only after the whole JSON object has been read. toJson writes the four fields
 * in that same fixed order.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenResourceRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpenResourceRequest>() {
  /**
   * Order matters here, because selectName returns an index into this table, so cases 0 to 3 in
   * fromJson must follow resourceId, version, offset, length.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId",
      "version",
      "offset",
      "length")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  /**
   * 41 is the exact length: 21 characters for the prefix, 19 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("OpenResourceRequest").append(')') }

  override fun fromJson(reader: JsonReader): OpenResourceRequest {
    var resourceId: String? = null
    var version: String? = null
    var offset: String? = null
    var length: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one, and an explicit JSON
      // null throws rather than clearing the field.
      when (reader.selectName(options)) {
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
            "resourceId", reader)

        1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)

        2 -> offset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
            reader)

        3 -> length = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length",
            "length", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone leaves the value pending, so skipValue must follow to keep the reader
          // positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, after endObject, so a required field absent anywhere in
    // the object fails with missingProperty.
    return OpenResourceRequest(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
        length = length ?: throw Util.missingProperty("length", "length", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OpenResourceRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("offset")
    stringAdapter.toJson(writer, value_.offset)
    writer.name("length")
    stringAdapter.toJson(writer, value_.length)
    writer.endObject()
  }
}
