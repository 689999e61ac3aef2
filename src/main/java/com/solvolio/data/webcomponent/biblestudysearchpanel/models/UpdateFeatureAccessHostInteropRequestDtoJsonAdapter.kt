/*
 * Converts UpdateFeatureAccessHostInteropRequestDto to and from a JSON object whose single key,
 * updates, goes through Moshi's adapter for FeatureAccessDto. The field is required and non-null,
 * so fromJson needs no default mask or cached constructor and calls the constructor directly.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateFeatureAccessHostInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateFeatureAccessHostInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("updates")

  private val featureAccessDtoAdapter: JsonAdapter<FeatureAccessDto> =
      moshi.adapter(FeatureAccessDto::class.java, emptySet(), "updates")

  /**
   * 62 is the exact length: 21 for the prefix, 40 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("UpdateFeatureAccessHostInteropRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdateFeatureAccessHostInteropRequestDto {
    var updates: FeatureAccessDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for updates throws unexpectedNull at once; a repeated updates key
          // keeps the last value.
          updates = featureAccessDtoAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("updates", "updates", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If updates is still null here, the key never appeared, and missingProperty is thrown.
    return UpdateFeatureAccessHostInteropRequestDto(
        updates = updates ?: throw Util.missingProperty("updates", "updates", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateFeatureAccessHostInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updates")
    featureAccessDtoAdapter.toJson(writer, value_.updates)
    writer.endObject()
  }
}
