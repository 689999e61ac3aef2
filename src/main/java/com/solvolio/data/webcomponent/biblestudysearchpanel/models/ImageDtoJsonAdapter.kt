/*
 * Converts ImageDto to and from a JSON object with a single required formats array. Each array
 * element is decoded by the adapter Moshi supplies for ImageFormatDto. fromJson skips unknown keys
 * and throws if formats is null or absent, and toJson rejects a null value_.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class ImageDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ImageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("formats")

  /**
   * Types.newParameterizedType keeps the List element type at runtime, so Moshi resolves an
   * element adapter for ImageFormatDto instead of treating the list as raw.
   */
  private val listOfImageFormatDtoAdapter: JsonAdapter<List<ImageFormatDto>> =
      moshi.adapter<List<ImageFormatDto>>(Types.newParameterizedType(List::class.java,
      ImageFormatDto::class.java), emptySet(), "formats")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ImageDto").append(')')
      }

  public override fun fromJson(reader: JsonReader): ImageDto {
    var formats: List<ImageFormatDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull here, while a missing key is caught after
        // endObject by missingProperty.
        0 -> formats = listOfImageFormatDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("formats", "formats", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ImageDto(
        formats = formats ?: throw Util.missingProperty("formats", "formats", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ImageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("formats")
    listOfImageFormatDtoAdapter.toJson(writer, value_.formats)
    writer.endObject()
  }
}
