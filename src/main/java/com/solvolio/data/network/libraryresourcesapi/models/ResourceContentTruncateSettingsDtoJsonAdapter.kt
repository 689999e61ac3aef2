/*
 * Converts ResourceContentTruncateSettingsDto to and from a JSON object with one charCount key.
 * fromJson walks the keys, reads charCount through a nullable Int adapter and records in a bit
 * mask that it was seen. It then builds the DTO with the plain constructor or with the Kotlin
 * default-argument constructor found by reflection. toJson rejects a null DTO and always writes
 * the charCount key.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceContentTruncateSettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResourceContentTruncateSettingsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("charCount")

  /**
   * The boxed Integer type lets a JSON null be read as a null charCount.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "charCount")

  @Volatile
  private var constructorRef: Constructor<ResourceContentTruncateSettingsDto>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("ResourceContentTruncateSettingsDto").append(')') }

  override fun fromJson(reader: JsonReader): ResourceContentTruncateSettingsDto {
    var charCount: Int? = null
    // All bits start set, and a set bit means the matching constructor parameter was absent and
    // takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          charCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 is tracked, so 0xfffffffe means charCount appeared, even as JSON null; for
    // example, {} leaves -1 and falls through to the reflective constructor.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set
      return ResourceContentTruncateSettingsDto(
          charCount = charCount
      )
    }
    // Reflection fallback to handle default arguments
    val localConstructor: Constructor<ResourceContentTruncateSettingsDto> =
        this.constructorRef ?: ResourceContentTruncateSettingsDto::class.java.getDeclaredConstructor(java.lang.Integer::class.javaObjectType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the default-argument constructor which parameters to replace with their
    // defaults; the trailing null fills the marker slot.
    return localConstructor.newInstance(
        charCount,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResourceContentTruncateSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("charCount")
    nullableIntAdapter.toJson(writer, value_.charCount)
    writer.endObject()
  }
}
