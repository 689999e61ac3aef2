/*
 * Converts AccountAvatarsDto to and from a JSON object with Moshi. fromJson reads each name
 * through the options table and stores the value in a local. It records in a bitmask which keys
 * appeared. When every key was seen it calls the plain constructor; otherwise it calls a
 * reflective defaults constructor that fills in the rest. toJson always writes both keys,
 * including null values.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountAvatarsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AccountAvatarsDto>() {
  /**
   * The order of names fixes the indices that selectName returns: 0 for avatarUrl and 1 for
   * avatarUrlLarge.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatarUrl",
      "avatarUrlLarge")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "avatarUrl")

  @Volatile
  private var constructorRef: Constructor<AccountAvatarsDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AccountAvatarsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): AccountAvatarsDto {
    var avatarUrl: String? = null
    var avatarUrlLarge: String? = null
    // Starts with every bit set, and each key that is read clears its own bit, so a set bit marks
    // a parameter to default. Reading only avatarUrl leaves 0xfffffffe, and its set bit 1 makes
    // avatarUrlLarge take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          avatarUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          avatarUrlLarge = nullableStringAdapter.fromJson(reader)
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
    // Both low bits are cleared only when both keys appeared, even if their values were explicit
    // JSON nulls.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AccountAvatarsDto(
          avatarUrl = avatarUrl,
          avatarUrlLarge = avatarUrlLarge
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AccountAvatarsDto> = this.constructorRef ?:
          AccountAvatarsDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          /*avatarUrl*/avatarUrl,
          /*avatarUrlLarge*/avatarUrlLarge,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: AccountAvatarsDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("avatarUrl")
    nullableStringAdapter.toJson(writer, `value`.avatarUrl)
    writer.name("avatarUrlLarge")
    nullableStringAdapter.toJson(writer, `value`.avatarUrlLarge)
    writer.endObject()
  }
}
