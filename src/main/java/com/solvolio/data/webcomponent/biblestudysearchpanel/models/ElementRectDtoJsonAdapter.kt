/*
 * Converts ElementRectDto to and from a JSON object with four integer fields, x, y, height and
 * width, and sends every number through the single Int adapter obtained from Moshi. Reading
 * accepts the keys in any order and skips unknown ones. It rejects a JSON null for any field and
 * rejects any of the four keys being absent. Writing puts out all four keys in a fixed order and
 * throws if it is given a null DTO.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * JsonAdapter for [ElementRectDto].
 * ```
 */
class ElementRectDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ElementRectDto>() {
  /**
   * The option indexes 0 to 3 follow this order, and the when branches in fromJson match on those
   * numbers, so reordering the names here means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "height", "width")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "x")

  override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ElementRectDto").append(')')
      }

  override fun fromJson(reader: JsonReader): ElementRectDto {
    var x: Int? = null
    var y: Int? = null
    var height: Int? = null
    var width: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> x = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)

        1 -> y = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)

        2 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
            reader)

        3 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-field checks run only after endObject, so a key may appear anywhere in the
    // object; for example, {"y":2,"x":1,"width":4} fails here with a missing-property error naming
    // height.
    return ElementRectDto(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ElementRectDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    intAdapter.toJson(writer, value_.x)
    writer.name("y")
    intAdapter.toJson(writer, value_.y)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.endObject()
  }
}
