/*
 * Converts between SetContentZoomHostInteropRequestDto and JSON that carries a single required
 * number named scaleFactor. fromJson reads that number through a primitive double adapter and
 * skips all other members. It refuses to build the DTO if the value was null or absent. toJson
 * writes the number back under the same name.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * The generated Moshi JSON adapter for the [SetContentZoomHostInteropRequestDto] data class.
 * This adapter knows how to serialize a Kotlin object to JSON and how to deserialize JSON back to a Kotlin object.
 */
class SetContentZoomHostInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetContentZoomHostInteropRequestDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("scaleFactor")

  /**
   * Uses the primitive double type, matching the non-null Double property.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
    Double::class.javaPrimitiveType!!,
    emptySet(),
    "scaleFactor",
  )

  override fun toString(): String = "GeneratedJsonAdapter(SetContentZoomHostInteropRequestDto)"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): SetContentZoomHostInteropRequestDto {
    // Boxed so it can stay null until scaleFactor is read, which lets the check after the loop
    // detect a missing key, as in {}.
    var scaleFactor: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          scaleFactor = doubleAdapter.fromJson(reader)
          if (scaleFactor == null) throw Util.unexpectedNull("scaleFactor", "scaleFactor", reader)
        }

        -1 -> {
          /* Skip unknown properties. */
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    if (scaleFactor == null) throw Util.missingProperty("scaleFactor", "scaleFactor", reader)

    return SetContentZoomHostInteropRequestDto(scaleFactor = scaleFactor)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: SetContentZoomHostInteropRequestDto?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("scaleFactor")
    doubleAdapter.toJson(writer, value_.scaleFactor)
    writer.endObject()
  }
}
