/*
 * Converts BibleReferenceDto to and from JSON. While reading, fromJson clears one bit of a mask
 * for each of the three properties it finds. If all three appeared, it calls the normal
 * constructor; otherwise it calls Kotlin's synthetic defaults constructor, so absent properties
 * receive their declared defaults. toJson writes the properties in declaration order.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BibleReferenceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BibleReferenceDto>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, so the when branches in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("raw",
      "rendered",
      "long")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "raw")

  /**
   * Set after the first reflective lookup. Volatile makes the cached constructor visible across
   * threads, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BibleReferenceDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BibleReferenceDto").append(')')
  }

  override fun fromJson(reader: JsonReader): BibleReferenceDto? {
    var raw: String? = null
    var rendered: String? = null
    var long: String? = null
    // All bits start set; bit i is cleared once property i is read. A set bit tells the defaults
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          raw = nullableStringAdapter.fromJson(reader)
          // Clears bit 0, so for example -1 becomes 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          rendered = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          long = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, so that the reader sits on the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared, so every property was present. A key with an
    // explicit JSON null still counts as present.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BibleReferenceDto(
        raw = raw,
        rendered = rendered,
        long = long
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<BibleReferenceDto> = this.constructorRef ?:
        BibleReferenceDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
        }
    // For input {"raw":"x"}, mask0 is 0xfffffffe, so rendered and long take their defaults. The
    // trailing null fills the DefaultConstructorMarker parameter.
    return localConstructor.newInstance(
      raw,
      rendered,
      long,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BibleReferenceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property name is written, even when its value is null.
    writer.beginObject()
    writer.name("raw")
    nullableStringAdapter.toJson(writer, value_.raw)
    writer.name("rendered")
    nullableStringAdapter.toJson(writer, value_.rendered)
    writer.name("long")
    nullableStringAdapter.toJson(writer, value_.long)
    writer.endObject()
  }
}
