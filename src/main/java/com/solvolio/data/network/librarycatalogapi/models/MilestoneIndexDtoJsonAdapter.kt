/*
 * Converts JSON objects with the keys priority, dataType, language and referenceSupersets to
 * MilestoneIndexDto and back. Each key's value goes through a nested adapter from Moshi. A bit
 * mask records which keys were read, so the object is built either by the plain constructor or,
 * when some keys were absent, by a cached reflective constructor that applies defaults. toJson
 * always writes all four keys in the same order.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EmptyRange", "LocalVariableName")
class MilestoneIndexDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MilestoneIndexDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("priority", "dataType",
      "language", "referenceSupersets")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "priority")

  /**
   * Serves both dataType and language, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dataType")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "referenceSupersets")

  @Volatile
  private var constructorRef: Constructor<MilestoneIndexDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MilestoneIndexDto").append(')') }

  override fun fromJson(reader: JsonReader): MilestoneIndexDto? {
    var priority: Int? = null
    var dataType: String? = null
    var language: String? = null
    var referenceSupersets: List<String>? = null
    // Bit n stands for key n of options; it starts set, meaning use the default, and is cleared
    // once that key is read, even with a null value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            priority = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
            dataType = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
            language = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
            referenceSupersets = nullableListOfStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a payload without referenceSupersets leaves bit 3 set, so the mask is 0xfffffff8
    // instead of 0xfffffff0 and the constructor below runs, letting the list take its default.
    return if (mask0 == 0xfffffff0.toInt()) {
      MilestoneIndexDto(
        priority = priority,
        dataType = dataType,
        language = language,
        referenceSupersets = referenceSupersets
      )
    } else {
      // Cached after the first lookup; its parameters are the four fields, the int mask and the
      // marker class, matching the arguments passed to newInstance.
      val localConstructor = constructorRef ?:
          MilestoneIndexDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          priority,
          dataType,
          language,
          referenceSupersets,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MilestoneIndexDto?) {
    // toJson has no null handling of its own, so a null value fails here instead of being written
    // as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("priority")
    nullableIntAdapter.toJson(writer, value_.priority)
    writer.name("dataType")
    nullableStringAdapter.toJson(writer, value_.dataType)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("referenceSupersets")
    nullableListOfStringAdapter.toJson(writer, value_.referenceSupersets)
    writer.endObject()
  }
}
