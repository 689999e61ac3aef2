/*
 * Reads and writes SmartMediaFieldValueDto as a JSON object with the keys name, value and kind,
 * all through one nullable string adapter. fromJson tracks the keys it sees in a three-bit mask
 * and calls the plain constructor when all three appear. Otherwise it calls the cached Kotlin
 * defaults constructor. Because each default is null, an absent key and an explicit null give the
 * same result.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartMediaFieldValueDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SmartMediaFieldValueDto>() {
  /**
   * Positions 0 to 2 here match the branches in fromJson and the mask bits they clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value", "kind")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<SmartMediaFieldValueDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SmartMediaFieldValueDto").append(')')
    }

  override fun fromJson(reader: JsonReader): SmartMediaFieldValueDto {
    var name: String? = null
    var value: String? = null
    var kind: String? = null
    // Starts as all ones, and then name clears bit 0, value clears bit 1 and kind clears bit 2.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          kind = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values so that parsing resumes at the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three keys were read; with only name and kind present, bit 1 stays set,
    // which gives 0xfffffffa and leads to the reflective call.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults were present, so call the constructor directly
      return SmartMediaFieldValueDto(
          name = name,
          value = value,
          kind = kind,
      )
    }
    // Reflectively invoke the synthetic defaults constructor if any arguments were absent
    val localConstructor: Constructor<SmartMediaFieldValueDto> = this.constructorRef ?:
        SmartMediaFieldValueDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The arguments follow the parameter list requested above: the three fields, then the mask
    // that selects defaults, then null for the marker.
    return localConstructor.newInstance(
        name,
        value,
        kind,
        mask,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SmartMediaFieldValueDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all three keys in a fixed order regardless of nulls, and leaves null output to the
    // writer's settings.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("kind")
    nullableStringAdapter.toJson(writer, value_.kind)
    writer.endObject()
  }
}
