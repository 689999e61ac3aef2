/*
 * Converts FindBiblesRequestDto to and from a JSON object with the optional string keys query and
 * language, both handled by one shared nullable string adapter. A bitmask tracks which keys were
 * present. When both were, the primary constructor runs; otherwise a constructor that applies
 * Kotlin defaults for the missing keys is found by reflection once and cached.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FindBiblesRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FindBiblesRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("query", "language")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "query")

  @Volatile
  private var constructorRef: Constructor<FindBiblesRequestDto>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(FindBiblesRequestDto)"

  public override fun fromJson(reader: JsonReader): FindBiblesRequestDto {
    var query: String? = null
    var language: String? = null
    // Bit 0 stands for query and bit 1 for language, and reading a key clears its bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          query = nullableStringAdapter.fromJson(reader)
          // $mask is changed based on the position of the constructor parameter
          mask = mask and 0x1.inv()
        }
        1 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
      }
    }
    reader.endObject()
    // For JSON {"query":"x"} the mask stays at -2 (0xfffffffe), which differs from -4, so the
    // reflective path fills language from its default, null.
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with reflection default values are present
      return FindBiblesRequestDto(
          query = query,
          language = language
      )
    } else {
      // The trailing null passed to newInstance fills the marker parameter, which only
      // distinguishes this constructor's signature.
      val localConstructorRef = constructorRef
      return (if (localConstructorRef == null) {
        val localConstructor = FindBiblesRequestDto::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
        localConstructor
      } else {
        localConstructorRef
      }).newInstance(query, language, mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FindBiblesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both keys are written even when null; whether a null value appears in the output depends on
    // the writer's serializeNulls setting.
    writer.name("query")
    nullableStringAdapter.toJson(writer, value_.query)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
