/*
 * Reads and writes OnMobileScrollComponentInteropRequestDto as a flat JSON object with the keys
 * pixels, type, isTouching and isBouncing. fromJson fills one nullable local per key, in whatever
 * order the keys arrive. After endObject it requires all four to be set. toJson always emits the
 * keys in that fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnMobileScrollComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnMobileScrollComponentInteropRequestDto>() {
  /**
   * The order here fixes the when branches below: 0 is pixels, 1 is type, 2 is isTouching and 3 is
   * isBouncing.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("pixels", "type", "isTouching", "isBouncing")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pixels")

  private val mobileScrollTypeAdapter: JsonAdapter<MobileScrollType> =
      moshi.adapter(MobileScrollType::class.java, emptySet(), "type")

  /**
   * One adapter serves both boolean fields because neither field carries qualifier annotations.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isTouching")

  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("OnMobileScrollComponentInteropRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): OnMobileScrollComponentInteropRequestDto {
    var pixels: Int? = null
    var type: MobileScrollType? = null
    var isTouching: Boolean? = null
    var isBouncing: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one. An explicit null for any
      // known key throws at once.
      when (reader.selectName(options)) {
        0 -> pixels = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pixels", "pixels",
            reader)
        1 -> type = mobileScrollTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        2 -> isTouching = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTouching",
            "isTouching", reader)
        3 -> isBouncing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBouncing",
            "isBouncing", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with pixels, type and isTouching but no isBouncing gets through the loop,
    // then throws here on isBouncing.
    return OnMobileScrollComponentInteropRequestDto(
        pixels = pixels ?: throw Util.missingProperty("pixels", "pixels", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        isTouching = isTouching ?: throw Util.missingProperty("isTouching", "isTouching", reader),
        isBouncing = isBouncing ?: throw Util.missingProperty("isBouncing", "isBouncing", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OnMobileScrollComponentInteropRequestDto?) {
    // Null is refused rather than written as a JSON null; a caller that needs null output must
    // wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pixels")
    intAdapter.toJson(writer, value_.pixels)
    writer.name("type")
    mobileScrollTypeAdapter.toJson(writer, value_.type)
    writer.name("isTouching")
    booleanAdapter.toJson(writer, value_.isTouching)
    writer.name("isBouncing")
    booleanAdapter.toJson(writer, value_.isBouncing)
    writer.endObject()
  }
}
