/*
 * Converts RenderDetailsDto to and from a JSON object with the keys total and slides. The slides
 * array is delegated to Moshi's adapter for List<RenderDetailDto>, which decodes each element as a
 * RenderDetailDto. fromJson marks each seen key in a two-bit mask and picks either the plain
 * constructor or the cached synthetic defaults constructor; toJson writes both keys.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RenderDetailsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RenderDetailsDto>() {
  /**
   * Index 0 is total and index 1 is slides, which match the when branches and the mask bits 1 and
   * 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "slides")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")
  private val nullableListOfRenderDetailDtoAdapter: JsonAdapter<List<RenderDetailDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RenderDetailDto::class.java),
      emptySet(), "slides")

  @Volatile
  private var constructorRef: Constructor<RenderDetailsDto>? = null

  public override fun toString(): String {
        // 38 is the exact length of "GeneratedJsonAdapter(RenderDetailsDto)".
        return buildString(38) { append("GeneratedJsonAdapter(").append("RenderDetailsDto").append(')') }   
  }

  @Suppress("UNCHECKED_CAST", "LongMethod", "NestedBlockDepth")
  public override fun fromJson(reader: JsonReader): RenderDetailsDto {
            var total: Int? = null
            var slides: List<RenderDetailDto>? = null
            var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    slides = nullableListOfRenderDetailDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared. With only slides present the mask is -1 and ~2 = -3, so
        // bit 0 stays set and the defaults constructor gives total its default of null.
        if (mask0 == -4) {
            return RenderDetailsDto(
                total,
                slides
            )
        } else {
            val localConstructor: Constructor<RenderDetailsDto> = this.constructorRef ?:
                RenderDetailsDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            return localConstructor.newInstance(
                total,
                slides,
                mask0,
                null
            )
        }
  }

  public override fun toJson(writer: JsonWriter, value_: RenderDetailsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.name("slides")
        // A null slides value goes to the list adapter, which writes JSON null rather than an
        // empty array.
        nullableListOfRenderDetailDtoAdapter.toJson(writer, value_.slides)
        writer.endObject()
  }
}
