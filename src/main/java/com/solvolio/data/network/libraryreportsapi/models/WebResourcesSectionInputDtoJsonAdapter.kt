/*
 * Reads and writes WebResourcesSectionInputDto as a JSON object with the keys linkLimit and next.
 * fromJson accepts the keys in any order, skips unknown ones and records which keys it saw in a
 * bitmask. If any key is missing, the object is built through a defaults-aware constructor found
 * by reflection and cached in constructorRef.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebResourcesSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WebResourcesSectionInputDto>() {
  /**
   * The index order (0 linkLimit, 1 next) must match the when branches and the mask bits in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("linkLimit", "next")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "linkLimit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<WebResourcesSectionInputDto>? = null

  /**
   * The capacity of 49 equals the length of the built text: 21 + 27 + 1 characters.
   */
  override fun toString(): String =
      buildString(49) {
        append("GeneratedJsonAdapter(").append("WebResourcesSectionInputDto").append(')')
      }

  override fun fromJson(reader: JsonReader): WebResourcesSectionInputDto {
    var linkLimit: Int? = null
    var next: String? = null
    // The mask starts with all bits set. Reading linkLimit clears bit 0 and reading next clears
    // bit 1, even when the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          linkLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
      }
    }
    reader.endObject()
    // Both bits are clear only when both keys were present. With only next given, mask0 stays
    // 0xfffffffd, so the reflective path below runs.
    if (mask0 == (0xfffffffc).toInt()) {
      return WebResourcesSectionInputDto(
          linkLimit, next
      )
    }
    // This constructor takes the values, the mask and a null marker, and it uses each parameter's
    // declared default wherever that parameter's mask bit is set.
    val localConstructor = constructorRef
        ?: WebResourcesSectionInputDto::class.java
            .getDeclaredConstructor(java.lang.Integer::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
    return localConstructor.newInstance(
        linkLimit,
        next,
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value_: WebResourcesSectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are written every time; for a null value, the writer's serializeNulls setting
    // decides whether the pair appears.
    writer.beginObject()
    writer.name("linkLimit")
    nullableIntAdapter.toJson(writer, value_.linkLimit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
