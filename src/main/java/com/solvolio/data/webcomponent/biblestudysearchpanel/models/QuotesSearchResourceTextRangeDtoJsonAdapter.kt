/*
 * Reads and writes QuotesSearchResourceTextRangeDto as a JSON object with resource, offset and
 * length. The nested resource goes to the Moshi ResourceInfoDto adapter, and both numbers go to
 * one shared Int adapter. fromJson accepts the keys in any order and skips unknown ones, and a
 * repeated key keeps its last value. Every property is required, so no bitmask or reflected
 * constructor is needed.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuotesSearchResourceTextRangeDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QuotesSearchResourceTextRangeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resource", "offset", "length")

  private val resourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto> =
    moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

  /**
   * One adapter serves both offset and length, so length also goes through it despite the offset
   * label.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "offset")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("QuotesSearchResourceTextRangeDto").append(')') }

  override fun fromJson(reader: JsonReader): QuotesSearchResourceTextRangeDto {
    // Nullable holders let the code after the loop tell a missing key from a present one. A JSON
    // null for any key throws unexpectedNull at once, while an absent key throws missingProperty
    // after endObject.
    var resource: ResourceInfoDto? = null
    var offset: Int? = null
    var length: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          // resource
          resource = resourceInfoDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("resource", "resource", reader)
        }
      1 -> {
          // offset
          offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
              reader)
        }
      2 -> {
          // length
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
    // The arguments are checked in order, so for {"offset":3,"length":5} the resource check throws
    // missingProperty before offset and length are looked at.
    return QuotesSearchResourceTextRangeDto(
      resource = resource ?: throw Util.missingProperty("resource", "resource", reader),
      offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
      length = length ?: throw Util.missingProperty("length", "length", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: QuotesSearchResourceTextRangeDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resource")
    resourceInfoDtoAdapter.toJson(writer, value.resource)
    writer.name("offset")
    intAdapter.toJson(writer, value.offset)
    writer.name("length")
    intAdapter.toJson(writer, value.length)
    writer.endObject()
  }
}
