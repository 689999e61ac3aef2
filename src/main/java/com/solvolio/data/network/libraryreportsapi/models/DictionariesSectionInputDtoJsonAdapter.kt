/*
 * Reads and writes DictionariesSectionInputDto for Moshi, sending limit through a nullable boxed
 * Int adapter and next through a nullable String adapter. fromJson tracks the keys it sees in a
 * bit mask. It uses the plain constructor only when both keys appeared, and otherwise a cached
 * reflective constructor that applies defaults.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DictionariesSectionInputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<DictionariesSectionInputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "next")

  /**
   * javaObjectType requests the boxed Integer adapter, so a JSON null is read as null instead of
   * failing the way a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<DictionariesSectionInputDto>? = null

  /**
   * 49 is 21 prefix characters plus 27 for the type name plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DictionariesSectionInputDto").append(')') }

  override fun fromJson(reader: JsonReader): DictionariesSectionInputDto {
    var limit: Int? = null
    var next: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared. Input {"next":"x"} leaves the mask at
    // 0xfffffffe, so limit falls back to its default of null through the constructor below.
    return if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults were set, call the constructor directly
      DictionariesSectionInputDto(
          limit = limit,
          next = next
      )
    } else {
      // Integer.TYPE is the primitive int parameter that receives the mask, and the marker
      // argument is passed null; the constructor found here is stored for later reads.
      val localConstructor = constructorRef ?: DictionariesSectionInputDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          limit,
          next,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DictionariesSectionInputDto?) {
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
