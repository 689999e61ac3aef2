/*
 * Converts between JSON objects and TopicLineageDto, reading and writing its single references key
 * as a nullable list of strings. fromJson notes in a bitmask whether the key appeared. It then
 * picks either the plain constructor or a cached defaults-aware constructor found by reflection.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TopicLineageDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TopicLineageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("references")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "references")

  @Volatile
  private var constructorRef: Constructor<TopicLineageDto>? = null

  /**
   * 37 is the exact length of the result: 21 prefix characters, 15 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TopicLineageDto").append(')') }

  override fun fromJson(reader: JsonReader): TopicLineageDto {
    var references: List<String>? = null
    // Bit 0 is cleared once references is read, even when its value is JSON null. A later
    // duplicate key overwrites the earlier value.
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
          references = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means references was present. For an empty object the mask stays -1 and bit 0 is
    // still set, so the reflective constructor applies the declared default of null.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      TopicLineageDto(
          references = references
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: TopicLineageDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          references,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TopicLineageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("references")
    nullableListOfStringAdapter.toJson(writer, value_.references)
    writer.endObject()
  }
}
