/*
 * Converts DetectedReferenceDto to and from a JSON object in which "reference", "offset" and
 * "length" are all required. fromJson collects values into nullable locals and fails at once on a
 * JSON null. Once the object ends, it fails on any name that never appeared, so the constructor
 * receives only complete data. With no defaults involved, it calls the constructor directly and
 * needs no bit mask or reflection. toJson writes all three names in that order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DetectedReferenceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DetectedReferenceDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "offset", "length")

  private val bibleReferenceDtoAdapter: JsonAdapter<BibleReferenceDto> =
      moshi.adapter(BibleReferenceDto::class.java, emptySet(), "reference")

  /**
   * Shared by offset and length, since both are Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DetectedReferenceDto").append(')') }

  override fun fromJson(reader: JsonReader): DetectedReferenceDto {
    var reference: BibleReferenceDto? = null
    var offset: Int? = null
    var length: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once through Util.unexpectedNull instead of leaving the local
        // null, which would later be reported as a missing property.
        0 -> reference = bibleReferenceDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)
        1 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
            reader)
        2 -> length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run after endObject, so the order of names in the input does not matter. For
    // example, an object holding only "reference" and "offset" throws for "length". When several
    // names are missing, the first in this list is the one reported.
    return DetectedReferenceDto(
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
        length = length ?: throw Util.missingProperty("length", "length", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DetectedReferenceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    bibleReferenceDtoAdapter.toJson(writer, value_.reference)
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("length")
    intAdapter.toJson(writer, value_.length)
    writer.endObject()
  }
}
