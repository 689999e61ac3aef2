/*
 * Converts between JSON objects with the keys total and slides and GetRenderDetailsResponseDto.
 * fromJson reads each known key through its Moshi value adapter and skips unknown keys. A two-bit
 * mask tracks which keys were seen. When both appear, the plain constructor is used; otherwise a
 * cached reflected constructor fills in the defaults.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetRenderDetailsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetRenderDetailsResponseDto>() {
  /**
   * selectName indexes 0 and 1 follow this order and match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "slides")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableListOfRenderDetailDtoAdapter: JsonAdapter<List<RenderDetailDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RenderDetailDto::class.java),
      emptySet(), "slides")

  @Volatile
  private var constructorRef: Constructor<GetRenderDetailsResponseDto>? = null

  /**
   * The capacity 49 is 21 + 27 + 1, the length of the built text.
   */
  override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").append("GetRenderDetailsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetRenderDetailsResponseDto {
    var total: Int? = null
    var slides: List<RenderDetailDto>? = null
    // Bit 0 marks total and bit 1 marks slides; each is cleared once its key is read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
          }
        1 -> {
          slides = nullableListOfRenderDetailDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
          }
        -1 -> {
          reader.skipName()
          reader.skipValue()
          }
        else -> Unit
        }
    }
    reader.endObject()
    // Only bits 0 and 1 are in use, so both keys seen gives 0xfffffffc.
    if (mask == 0xfffffffc.toInt()) {
      return GetRenderDetailsResponseDto(
        total = total,
        slides = slides,
        )
    }
    // Some properties were absent; the synthetic constructor applies their defaults
    val localConstructor: Constructor<GetRenderDetailsResponseDto> = this.constructorRef ?:
        GetRenderDetailsResponseDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Cached here so the reflective lookup runs only until one reference is stored.
        this.constructorRef = it
        }
    // Example: with only total present, mask is 0xfffffffe; bit 1 remains set, so slides takes its
    // default.
    return localConstructor.newInstance(
      total,
      slides,
      mask,
      null,
      )
  }

  override fun toJson(writer: JsonWriter, value_: GetRenderDetailsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, total first, including null values.
    writer.beginObject()
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.name("slides")
    nullableListOfRenderDetailDtoAdapter.toJson(writer, value_.slides)
    writer.endObject()
  }
}
