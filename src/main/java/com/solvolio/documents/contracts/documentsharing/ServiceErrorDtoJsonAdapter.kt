/*
 * Converts ServiceErrorDto to and from a JSON object with one "error" key using Moshi. fromJson
 * records in a bit mask whether the key appeared. It then builds the object with the normal
 * constructor when the key was read. When the key was absent, it uses a reflective defaults
 * constructor, which it caches after the first lookup.
 */
package com.solvolio.documents.contracts.documentsharing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceErrorDtoJsonAdapter(moshi: Moshi): JsonAdapter<ServiceErrorDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "error")

  /**
   * Holds the cached defaults constructor. It is volatile so a constructor stored by one thread is
   * seen by the others.
   */
  @Volatile
  private var constructorRef: Constructor<ServiceErrorDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ServiceErrorDto").append(')') }

  override fun fromJson(reader: JsonReader): ServiceErrorDto {
    var error: String? = null
    // Every bit starts set, meaning "use the default". Reading "error" clears bit 0, so
    // {"error":"x"} leaves -2 and {} leaves -1. An explicit null value still clears the bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          error = nullableStringAdapter.fromJson(reader)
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
       // All parameters with defaults are set, invoke the constructor directly
      return ServiceErrorDto(
          error = error
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<ServiceErrorDto> = this.constructorRef ?:
        ServiceErrorDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Mask -1 and the null marker make the synthetic constructor use the declared default for
    // error rather than the null held in the local.
    return localConstructor.newInstance(
        error,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ServiceErrorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
