/*
 * Maps SensesSectionInputDto to and from a JSON object with the keys "limit" and "next", using a
 * boxed Int adapter and a String adapter from the Moshi instance. Parsing clears one mask bit for
 * each key it reads. When either key is missing, the values go through Kotlin's defaults
 * constructor instead of the plain one.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SensesSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SensesSectionInputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "next")

  /**
   * The boxed Integer type matches the nullable limit parameter, so a read value of null can be
   * stored.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<SensesSectionInputDto>? = null

  public override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(").append("SensesSectionInputDto").append(')') }

  public override fun fromJson(reader: JsonReader): SensesSectionInputDto {
    var limit: Int? = null
    var next: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1, for limit and next, were both cleared. Input {"limit": 20}
    // leaves 0xfffffffd, so the reflective path runs and next gets its declared default.
    if (mask0 == 0xfffffffc.toInt()) {
      return SensesSectionInputDto(
        limit = limit,
        next = next,
      )
    } else {
      // The parameter types must match the synthetic constructor exactly: the two declared
      // parameters, then the int mask, then the marker type, whose argument is passed as null.
      val localConstructor: Constructor<SensesSectionInputDto> = this.constructorRef ?:
          SensesSectionInputDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        limit,
        next,
        mask0,
        null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SensesSectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
