/*
 * Converts FreeUsageDto to and from a JSON object with the single key freeUsesRemaining, and hands
 * the number itself to a nullable Int adapter taken from Moshi. Reading records in a bit mask
 * which parameters were seen. It then builds the object either directly or through a defaults
 * constructor that is looked up once and cached. Writing passes the key and value to the writer
 * even when the count is null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FreeUsageDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FreeUsageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("freeUsesRemaining")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "freeUsesRemaining")

  /**
   * Filled on first use. Volatile so other threads see it; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FreeUsageDto>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FreeUsageDto").append(')') }

  override fun fromJson(reader: JsonReader): FreeUsageDto {
    var freeUsesRemaining: Int? = null
    // A set bit 0 means freeUsesRemaining has not been read yet; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // freeUsesRemaining
          freeUsesRemaining = nullableIntAdapter.fromJson(reader)
          // Clears bit 0, so -1 becomes 0xfffffffe. An explicit JSON null still clears it, because
          // the key was present.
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
    // When the key is absent the mask stays -1 and the reflective path runs. Here that also yields
    // null, since null is the declared default.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FreeUsageDto(
          freeUsesRemaining = freeUsesRemaining
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FreeUsageDto> = this.constructorRef ?:
          FreeUsageDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Each bit still set in mask0 tells the constructor to use that parameter's declared
      // default. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          freeUsesRemaining,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: FreeUsageDto?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("freeUsesRemaining")
      nullableIntAdapter.toJson(writer, value.freeUsesRemaining)
      writer.endObject()
  }
}
