/*
 * Maps DisambiguationSectionInputDto to and from a JSON object with linkLimit and next keys.
 * linkLimit goes through a boxed Int adapter, so a JSON null yields null instead of failing.
 * fromJson clears one mask bit per key seen and uses the plain constructor only when both keys
 * arrived. Otherwise it falls back to the cached defaults constructor.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisambiguationSectionInputDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DisambiguationSectionInputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("linkLimit", "next")

  /**
   * javaObjectType requests the boxed Integer adapter, which accepts null; a primitive int adapter
   * would reject a JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "linkLimit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<DisambiguationSectionInputDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("DisambiguationSectionInputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): DisambiguationSectionInputDto {
    var linkLimit: Int? = null
    var next: String? = null
    // Bit 0 is linkLimit and bit 1 is next.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          linkLimit = nullableIntAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
      }
    }
    reader.endObject()
    // -4 is -1 with both low bits cleared, so both keys were present.
    if (mask == -4) {
      return DisambiguationSectionInputDto(
          linkLimit = linkLimit,
          next = next
      )
    } else {
      // The lookup needs a boxed Integer for linkLimit, then the primitive int mask and the
      // marker; for input like {"next":"x"} the mask is -2, so linkLimit takes its default.
      val localConstructor: Constructor<DisambiguationSectionInputDto> = this.constructorRef ?:
          DisambiguationSectionInputDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          linkLimit,
          next,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DisambiguationSectionInputDto?) {
    // Null is rejected; wrap with nullSafe to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("linkLimit")
    nullableIntAdapter.toJson(writer, value_.linkLimit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
