/*
 * Moshi-generated adapter for AcquireFreeLicensesResponseDto that reads and writes its single
 * unlockedResources flag. fromJson ignores unknown keys and fails if the flag is null or absent.
 * toJson writes the flag as the only property.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AcquireFreeLicensesResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AcquireFreeLicensesResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("unlockedResources")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "unlockedResources")

  /**
   * Capacity 52 matches the result: 21 prefix characters, 30 for the class name and 1 parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AcquireFreeLicensesResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): AcquireFreeLicensesResponseDto {
    // Stays null until the key is read, so a missing key is told apart from a false value.
    var unlockedResources: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> unlockedResources = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("unlockedResources", "unlockedResources", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The Elvis throw runs when the object closed without any unlockedResources key.
    return AcquireFreeLicensesResponseDto(
        unlockedResources = unlockedResources ?: throw
            Util.missingProperty("unlockedResources", "unlockedResources", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AcquireFreeLicensesResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("unlockedResources")
    booleanAdapter.toJson(writer, value_.unlockedResources)
    writer.endObject()
  }
}
