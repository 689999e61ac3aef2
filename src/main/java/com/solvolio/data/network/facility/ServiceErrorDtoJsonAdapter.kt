/*
 * Converts ServiceErrorDto to and from JSON with Moshi. fromJson matches each key against a fixed
 * option list and hands the value to a per-field delegate adapter. A bit mask records which keys
 * were seen, and that mask decides between a direct constructor call and a cached reflective
 * constructor that fills unseen fields with their defaults. toJson names all four keys and passes
 * each value, null or not, to its delegate.
 */
package com.solvolio.data.network.facility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ServiceErrorDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceErrorDto>() {
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ServiceErrorDto").append(')')
    }

  /**
   * Option indices 0 to 3 match the when branches in fromJson, so this order and the bit each
   * branch clears must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "details",
        "innerError")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "code")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter<Map<String, Any>?>(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "details")

  /**
   * This resolves to an adapter for the same type, which is how nested innerError objects are read
   * to any depth.
   */
  private val nullableServiceErrorDtoAdapter: JsonAdapter<ServiceErrorDto?> =
      moshi.adapter<ServiceErrorDto?>(ServiceErrorDto::class.java, emptySet(), "innerError")

  @Volatile
  private var constructorRef: Constructor<ServiceErrorDto>? = null

  override fun fromJson(reader: JsonReader): ServiceErrorDto {
    var code: String? = null
    var message: String? = null
    var details: Map<String, Any>? = null
    var innerError: ServiceErrorDto? = null
    // Starts with every bit set. Bit n stays set while key n is absent, and the defaults-aware
    // constructor reads a set bit as "use the default for parameter n".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          code = this.nullableStringAdapter.fromJson(reader)
          // Clears bit 0. The later branches clear bits 1, 2 and 3 in the same way. A duplicate
          // key overwrites the earlier value and clears the same bit again.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          details = this.nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          innerError = this.nullableServiceErrorDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing all four keys clears bits 0 to 3, leaving 0xfffffff0. Every field then came from
    // JSON, and no default is needed.
    return if (mask0 == 0xfffffff0.toInt()) {
      ServiceErrorDto(
        code = code,
        message = message,
        details = details,
        innerError = innerError
      )
    } else {
      // Example: only code and message present gives 0xfffffffc, so bits 2 and 3 make details and
      // innerError take their defaults. The constructor is looked up once and then cached, though
      // concurrent first calls may each look it up.
      val localConstructor = this.constructorRef ?:
          ServiceErrorDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Map::class.java, ServiceErrorDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(code, message, details, innerError, mask0, null)
    }
  }

  /**
   * Null input is rejected here, so callers that need to write null wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ServiceErrorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    this.nullableStringAdapter.toJson(writer, value_.code)
    writer.name("message")
    this.nullableStringAdapter.toJson(writer, value_.message)
    writer.name("details")
    this.nullableMapOfStringAnyAdapter.toJson(writer, value_.details)
    writer.name("innerError")
    this.nullableServiceErrorDtoAdapter.toJson(writer, value_.innerError)
    writer.endObject()
  }
}
