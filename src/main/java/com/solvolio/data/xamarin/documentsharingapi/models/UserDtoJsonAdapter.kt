/*
 * Converts UserDto to and from a JSON object with two optional string fields. fromJson records in
 * a bit mask which fields appeared. The mask then decides between the plain constructor and the
 * defaults-aware one, whose reflective lookup is cached in constructorRef.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "displayName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  /**
   * Looked up on the first object that lacks a field, then reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<UserDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserDto)"

  override fun fromJson(reader: JsonReader): UserDto {
    var userId: String? = null
    var displayName: String? = null
    // Starts with every bit set, meaning every parameter takes its default. Bit 0 stands for
    // userId and bit 1 for displayName.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is kept
          // rather than replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          displayName = nullableStringAdapter.fromJson(reader)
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
    // Example: with only userId present the mask is 0xfffffffe. That differs from 0xfffffffc, so
    // the else branch passes the mask on and displayName gets its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UserDto(
          userId = userId,
          displayName = displayName
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<UserDto> = this.constructorRef ?: UserDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          userId,
          displayName,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.endObject()
  }
}
