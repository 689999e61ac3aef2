/*
 * Maps TitleSettingsDto to and from a JSON object with one key, targetLength, which is read and
 * written through Moshi's adapter for a boxed Int so that null is allowed. Reading clears bit 0 of
 * a mask when the key appears and skips every other key. A cleared bit leads to a direct
 * constructor call, and a set bit leads to a cached reflective constructor that applies the
 * default.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TitleSettingsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TitleSettingsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("targetLength")

  /**
   * Int::class.javaObjectType requests the boxed Integer adapter, which accepts JSON null, unlike
   * the adapter for primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "targetLength")

  @Volatile
  private var constructorRef: Constructor<TitleSettingsDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "TitleSettingsDto" + ")"

  override fun fromJson(reader: JsonReader): TitleSettingsDto {
    var targetLength: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          targetLength = nullableIntAdapter.fromJson(reader)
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
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are provided, evaluate the constructor directly.
      return TitleSettingsDto(
          targetLength = targetLength,
      )
    }
    // There are unset parameters with defaults that must be substituted in init, so use the
    // constructor that's synthesized at compile time
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<TitleSettingsDto> = this.constructorRef ?:
        TitleSettingsDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Arguments follow the order of the lookup above: the value, then the mask whose set bits mark
    // defaults to apply, then null for the marker.
    return localConstructor.newInstance(
        targetLength,
        mask0,
        null,
        )
  }

  override fun toJson(writer: JsonWriter, value_: TitleSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("targetLength")
    // The name is always written; a null targetLength is emitted as null or omitted, depending on
    // the writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value_.targetLength)
    writer.endObject()
  }
}
