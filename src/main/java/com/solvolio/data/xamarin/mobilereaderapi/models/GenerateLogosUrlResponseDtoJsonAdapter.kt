/*
 * Converts GenerateLogosUrlResponseDto to and from a JSON object holding one required string,
 * "url". No property has a default, so fromJson calls the constructor directly and needs no bit
 * mask or reflective constructor.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A com.squareup.moshi.JsonAdapter for [GenerateLogosUrlResponseDto].
 */
@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UnusedImport",
)
public class GenerateLogosUrlResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GenerateLogosUrlResponseDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "url")

  /**
   * Capacity 49 is the exact length: 21 characters for "GeneratedJsonAdapter(", 27 for the class
   * name and 1 for ")".
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GenerateLogosUrlResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): GenerateLogosUrlResponseDto {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "url": null fails here through unexpectedNull, while a missing key fails
        // after the loop through missingProperty; a repeated key keeps the last value.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GenerateLogosUrlResponseDto(
      url = url ?: throw Util.missingProperty("url", "url", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GenerateLogosUrlResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
