/*
 * Converts ServiceErrorDto to and from JSON through Moshi. fromJson reads the four known names
 * into locals, skips any others, and records which names appeared in a bit mask. That mask picks
 * either the plain constructor or the reflective constructor that fills in defaults. toJson always
 * writes all four names through its per-type delegate adapters.
 */
package com.solvolio.data.xamarin.facility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [ServiceErrorDto], written in the form of generated code.
 */
internal class ServiceErrorDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceErrorDto>() {
  /**
   * selectName returns the index into this list, and fromJson's when branches 0 to 3 depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "details",
      "innerError")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "code")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "details")

  /**
   * This adapter is requested from Moshi for the same type, so nested inner errors are read and
   * written recursively at any depth.
   */
  private val nullableServiceErrorDtoAdapter: JsonAdapter<ServiceErrorDto?> =
      moshi.adapter(ServiceErrorDto::class.java, emptySet(), "innerError")

  /**
   * Caches the reflective defaults constructor after its first lookup; if two threads race, each
   * just repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ServiceErrorDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ServiceErrorDto"})"

  override fun fromJson(reader: JsonReader): ServiceErrorDto {
    var code: String? = null
    var message: String? = null
    var details: Map<String, Any>? = null
    var innerError: ServiceErrorDto? = null
    // Every bit starts set, and each field read clears its own bit, so bits 0 to 3 end cleared
    // only if all four names appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          details = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004.inv()
        }
        3 -> {
          // A JSON null here is accepted and leaves innerError null, while still marking the field
          // as present.
          innerError = nullableServiceErrorDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with its low four bits cleared equals 0x000f.inv(), meaning every field came from the
    // JSON and no defaults are needed.
    return if (mask0 == 0x000f.inv()) {
      ServiceErrorDto(
          code = code,
          message = message,
          details = details,
          innerError = innerError
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ServiceErrorDto> = this.constructorRef ?:
          ServiceErrorDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Map::class.java, ServiceErrorDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The bits still set tell the constructor which parameters to default: with only code and
      // message present, mask0 is 3.inv(), so details and innerError become null.
      localConstructor.newInstance(code, message, details, innerError, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ServiceErrorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four names are written even when values are null; whether null pairs appear in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("details")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.details)
    writer.name("innerError")
    nullableServiceErrorDtoAdapter.toJson(writer, value_.innerError)
    writer.endObject()
  }
}
