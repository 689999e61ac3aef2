/*
 * Converts UserDto to and from a JSON object whose "id" key maps to userId. When "id" was read,
 * fromJson calls the constructor directly. When "id" is missing, it goes through a cached
 * reflective defaults constructor, so the declared default applies. toJson always emits the key.
 */
package com.solvolio.documents.contracts.documentsharing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDtoJsonAdapter(moshi: Moshi): JsonAdapter<UserDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  @Volatile
  private var constructorRef: Constructor<UserDto>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("UserDto").append(')') }

  override fun fromJson(reader: JsonReader): UserDto {
    var userId: String? = null
    // Bit 0 set means userId falls back to its default. Reading "id" turns the mask from -1 into
    // -2, which selects the direct constructor below, even if the value read was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = nullableStringAdapter.fromJson(reader)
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
      return UserDto(
          userId = userId
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<UserDto> = this.constructorRef ?:
        UserDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Passes the untouched mask -1, so the synthetic constructor fills in userId's default.
    return localConstructor.newInstance(
        userId,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The "id" key is written even when userId is null; the nullable string adapter decides how
    // that null is written.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
