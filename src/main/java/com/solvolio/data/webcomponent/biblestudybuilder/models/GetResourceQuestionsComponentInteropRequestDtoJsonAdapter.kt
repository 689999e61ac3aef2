/*
 * Moshi adapter for GetResourceQuestionsComponentInteropRequestDto. fromJson records in a bit mask
 * which defaulted keys appeared. It then builds the object through the normal constructor, or
 * through Kotlin's synthetic defaults constructor when one of those keys is missing. That
 * constructor is found by reflection and cached in constructorRef. toJson always writes all three
 * keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetResourceQuestionsComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetResourceQuestionsComponentInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "limit", "next")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reference")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<GetResourceQuestionsComponentInteropRequestDto>? = null

  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("GetResourceQuestionsComponentInteropRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetResourceQuestionsComponentInteropRequestDto {
    var reference: String? = null
    var limit: Int? = null
    var next: String? = null
    // Every bit starts set. Bit 1 stands for limit and bit 2 for next, and each is cleared when
    // its key is read, even if the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference", "reference", reader)
        }
        1 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both limit and next were present. For
    // example, a body with only reference and next leaves mask0 at 0xfffffffb with bit 1 still
    // set, and takes the reflective path.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GetResourceQuestionsComponentInteropRequestDto(
          reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
          limit = limit,
          next = next
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<GetResourceQuestionsComponentInteropRequestDto> =
          this.constructorRef ?: GetResourceQuestionsComponentInteropRequestDto::class.java.getDeclaredConstructor(
              String::class.java,
              Int::class.javaObjectType,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The synthetic constructor applies the declared default to each parameter whose mask bit is
      // set, so limit gets null in that example. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          reference ?: throw Util.missingProperty("reference", "reference", reader),
          limit,
          next,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetResourceQuestionsComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
