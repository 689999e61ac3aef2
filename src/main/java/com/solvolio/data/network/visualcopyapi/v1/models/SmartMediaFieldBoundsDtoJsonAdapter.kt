/*
 * Reads and writes SmartMediaFieldBoundsDto as a flat JSON object of six nullable integers, and
 * one boxed-Int Moshi adapter serves every field. fromJson starts with all six fields null and
 * fills each one whose key it recognizes. It skips any other key and builds the DTO once the
 * object ends. toJson writes the keys in a fixed order: left, top, rightMargin, bottomMargin,
 * width, height.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SmartMediaFieldBoundsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SmartMediaFieldBoundsDto>() {
  /**
   * selectName returns indexes 0 to 5 in this key order, and the when branches in fromJson depend
   * on it, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "rightMargin",
      "bottomMargin", "width", "height")

  /**
   * javaObjectType asks for the boxed Integer type rather than the primitive one, matching the
   * Int? fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "left")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SmartMediaFieldBoundsDto").append(')') }

  public override fun fromJson(reader: JsonReader): SmartMediaFieldBoundsDto {
    var left: Int? = null
    var top: Int? = null
    var rightMargin: Int? = null
    var bottomMargin: Int? = null
    var width: Int? = null
    var height: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins; -1 marks a key
      // outside the option table.
      when (reader.selectName(options)) {
        0 -> left = nullableIntAdapter.fromJson(reader)
        1 -> top = nullableIntAdapter.fromJson(reader)
        2 -> rightMargin = nullableIntAdapter.fromJson(reader)
        3 -> bottomMargin = nullableIntAdapter.fromJson(reader)
        4 -> width = nullableIntAdapter.fromJson(reader)
        5 -> height = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys missing from the input stay null, so an empty object {} yields a DTO with every field
    // null.
    return SmartMediaFieldBoundsDto(
      left = left,
      top = top,
      rightMargin = rightMargin,
      bottomMargin = bottomMargin,
      width = width,
      height = height,
    )
  }

  public override fun toJson(writer: JsonWriter, value: SmartMediaFieldBoundsDto?) {
    // Null DTOs are refused rather than written, so wrap with nullSafe() where a null must be
    // serialized.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields go through nullValue, so with serializeNulls off the writer drops those keys.
    writer.beginObject()
    writer.name("left")
    nullableIntAdapter.toJson(writer, value.left)
    writer.name("top")
    nullableIntAdapter.toJson(writer, value.top)
    writer.name("rightMargin")
    nullableIntAdapter.toJson(writer, value.rightMargin)
    writer.name("bottomMargin")
    nullableIntAdapter.toJson(writer, value.bottomMargin)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.endObject()
  }
}
