/*
 * Converts between a JSON object and an InlineSearchHit using Moshi, with a shared String adapter
 * for the two text fields and a shared Int adapter for the five numeric ones. fromJson collects
 * each known field into a nullable local, skips unknown keys, and builds the hit only after the
 * object closes, throwing if any field is null or absent. toJson writes all seven fields back
 * under the same names.
 */
package com.solvolio.data.search.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InlineSearchHitJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InlineSearchHit>() {
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("InlineSearchHit").append(')')
  }

  /**
   * selectName returns a name's position in this list, so the order here must match the when
   * branches 0 to 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("header", "subheader", "termId",
      "contextOffset", "contextLength", "offset", "length")

  /**
   * Shared by header and subheader.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "header")

  /**
   * Shared by termId, contextOffset, contextLength, offset and length.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "termId")

  /**
   * Each local stays null until its key is read, which marks a field as not seen; if a key
   * repeats, the later value overwrites the earlier one.
   */
  public override fun fromJson(reader: JsonReader): InlineSearchHit {
    var header_: String? = null
    var subheader: String? = null
    var termId: Int? = null
    var contextOffset: Int? = null
    var contextLength: Int? = null
    var offset: Int? = null
    var length: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here at once, rather than being treated like a missing
        // key.
        0 -> header_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_",
            "header", reader)
        1 -> subheader = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subheader",
            "subheader", reader)
        2 -> termId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termId", "termId",
            reader)
        3 -> contextOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "contextOffset", "contextOffset", reader)
        4 -> contextLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "contextLength", "contextLength", reader)
        5 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
            reader)
        6 -> length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only here, after the whole object is consumed; for example, input
    // lacking "length" fails on that field with a JsonDataException.
    return InlineSearchHit(
        header = header_ ?: throw Util.missingProperty("header_", "header", reader),
        subheader = subheader ?: throw Util.missingProperty("subheader", "subheader", reader),
        termId = termId ?: throw Util.missingProperty("termId", "termId", reader),
        contextOffset = contextOffset ?: throw Util.missingProperty("contextOffset",
            "contextOffset", reader),
        contextLength = contextLength ?: throw Util.missingProperty("contextLength",
            "contextLength", reader),
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
        length = length ?: throw Util.missingProperty("length", "length", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InlineSearchHit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in a fixed order and never omitted, so the output parses back through
    // fromJson.
    writer.beginObject()
    writer.name("header")
    stringAdapter.toJson(writer, value_.header)
    writer.name("subheader")
    stringAdapter.toJson(writer, value_.subheader)
    writer.name("termId")
    intAdapter.toJson(writer, value_.termId)
    writer.name("contextOffset")
    intAdapter.toJson(writer, value_.contextOffset)
    writer.name("contextLength")
    intAdapter.toJson(writer, value_.contextLength)
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("length")
    intAdapter.toJson(writer, value_.length)
    writer.endObject()
  }
}
