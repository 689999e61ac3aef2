/*
 * Reads and writes ServiceError as a JSON object whose code and message may each be null or
 * absent. fromJson tracks which keys appeared in a bit mask. When a key is missing, it calls the
 * Kotlin synthetic defaults constructor so the data class default applies, and it caches that
 * constructor in constructorRef.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RedundantVisibilityModifier", "DEPRECATION", "MemberVisibilityCanBePrivate")
public class ServiceErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ServiceError").append(')') }

  public override fun fromJson(reader: JsonReader): ServiceError {
    var code: String? = null
    var message: String? = null
    // Starts with all bits set. Reading code clears bit 0 and reading message clears bit 1, even
    // when the value is JSON null, and a bit left set means that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys leaves 0xfffffffc. With only code present, mask0 stays 0xfffffffe, so bit
    // 1 tells the defaults constructor to use message's default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ServiceError(
          code = code,
          message = message
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ServiceError> = this.constructorRef ?:
          ServiceError::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(code, message, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: ServiceError?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  /**
   * Volatile so that a constructor cached on one thread is seen by the others; concurrent first
   * calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<ServiceError>? = null
}
