/*
 * Converts ProgressRingStatusDto to and from a JSON object holding one boolean, isComplete, which
 * must be present. Other names are skipped, and toJson rejects a null value.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProgressRingStatusDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProgressRingStatusDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isComplete")

  /**
   * Uses the primitive boolean type to match the non-null property.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isComplete")

  /**
   * 43 is 21 prefix characters, 21 for the class name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ProgressRingStatusDto").append(')') }


  public override fun fromJson(reader: JsonReader): ProgressRingStatusDto {
      var isComplete: Boolean? = null

      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            isComplete = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isComplete",
                "isComplete", reader)
          }

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // A missing isComplete throws missingProperty rather than defaulting to false.
      return ProgressRingStatusDto(
          isComplete = isComplete ?: throw Util.missingProperty("isComplete", "isComplete",
              reader)
      )
  }

  /**
   * A null value must be handled by wrapping with nullSafe(); otherwise the single property is
   * written.
   */
  public override fun toJson(writer: JsonWriter, value: ProgressRingStatusDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isComplete")
    booleanAdapter.toJson(writer, value.isComplete)
    writer.endObject()
  }
}
