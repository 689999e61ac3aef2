/*
 * Converts QuoteResourceTextRange to and from JSON with Moshi. It uses one String adapter for
 * resourceId and version and one Int adapter for offset and length. fromJson collects the four
 * fields in any order, skips unknown names, and builds the object after endObject. toJson writes
 * the fields back in declaration order.
 */
package com.solvolio.data.network.popularquotes.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class QuoteResourceTextRangeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuoteResourceTextRange>() {
  /**
   * Index 0 to 3 in this table selects the matching when branch in fromJson. Names outside it give
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "version", "offset",
      "length")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  /**
   * Shared by offset and length. Moshi's Int adapter rejects a non-integral number such as 3.5, or
   * one beyond Int range, with a JsonDataException.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("QuoteResourceTextRange").append(')') }

  public override fun fromJson(reader: JsonReader): QuoteResourceTextRange {
    var resourceId: String? = null
    var version: String? = null
    var offset: Int? = null
    var length: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
              "resourceId", reader)
        }
        1 -> {
          version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
              reader)
        }
        2 -> {
          // A JSON null here throws immediately instead of leaving offset unset.
          offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
              reader)
        }
        3 -> {
          length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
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
    // For example, {"resourceId":"r","version":"v","offset":10} passes the loop, but length is
    // still null, so missingProperty for length is thrown here.
    return QuoteResourceTextRange(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
        length = length ?: throw Util.missingProperty("length", "length", reader)
    )
  }

  /**
   * toJson needs a non-null value. Offset 10 and length 5 are written as the plain numbers 10 and
   * 5.
   */
  public override fun toJson(writer: JsonWriter, `value_`: QuoteResourceTextRange?): Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, `value_`.resourceId)
    writer.name("version")
    stringAdapter.toJson(writer, `value_`.version)
    writer.name("offset")
    intAdapter.toJson(writer, `value_`.offset)
    writer.name("length")
    intAdapter.toJson(writer, `value_`.length)
    writer.endObject()
  }
}
