/*
 * Reads and writes UsageLimitErrorDto as a JSON object with four optional keys through Moshi.
 * fromJson stores each known key in a local and records in a bitmask which keys appeared. It then
 * builds the object with the plain constructor, or, when keys were missing, with a defaults
 * constructor found by reflection and cached in constructorRef. toJson always writes all four
 * keys, nulls included.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UsageLimitErrorDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UsageLimitErrorDto>() {
  /**
   * selectName returns a position in this list, so the order here must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "message",
      "resetDays", "friendlyResetDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorCode")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "resetDays")

  /**
   * This is filled on first use, and two threads racing only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UsageLimitErrorDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UsageLimitErrorDto").append(')') }

  override fun fromJson(reader: JsonReader): UsageLimitErrorDto {
    var errorCode: String? = null
    var message: String? = null
    var resetDays: Int? = null
    var friendlyResetDate: String? = null
    // Starts with all bits set. Reading a key clears its own bit even when the value is JSON null,
    // so an explicit null is kept rather than replaced by a default.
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
          errorCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          resetDays = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          friendlyResetDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // The plain constructor is used only when all four low bits are cleared. For input holding
    // just message, mask0 ends at 0xfffffffd, so the else branch runs with bits 0, 2 and 3 still
    // set, and errorCode, resetDays and friendlyResetDate get their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      UsageLimitErrorDto(
          errorCode = errorCode,
          message = message,
          resetDays = resetDays,
          friendlyResetDate = friendlyResetDate
      )
    } else {
      val localConstructor: Constructor<UsageLimitErrorDto> = this.constructorRef ?:
          UsageLimitErrorDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          errorCode,
          message,
          resetDays,
          friendlyResetDate,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UsageLimitErrorDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorCode")
    nullableStringAdapter.toJson(writer, value.errorCode)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("resetDays")
    nullableIntAdapter.toJson(writer, value.resetDays)
    writer.name("friendlyResetDate")
    nullableStringAdapter.toJson(writer, value.friendlyResetDate)
    writer.endObject()
  }
}
