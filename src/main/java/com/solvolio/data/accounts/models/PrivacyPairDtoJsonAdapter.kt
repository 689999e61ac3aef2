/*
 * Converts the generic PrivacyPairDto<T> to and from a JSON object with "value" and "privacy"
 * members, using an adapter for the single type argument plus a String adapter. fromJson tracks
 * present members in a bitmask and picks either a direct constructor call or a reflective defaults
 * constructor.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

public class PrivacyPairDtoJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<PrivacyPairDto<T>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "privacy")

  private val valueAdapter: JsonAdapter<T?> = run {
      // The caller must pass exactly one Type, the argument for T; any other count throws
      // IllegalArgumentException when the adapter is built.
      require(types.size == 1) {
          "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
      }

      moshi.adapter<T>(types[0], emptySet(), "value")
  }

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "privacy")

  @Volatile
  private var constructorRef: Constructor<PrivacyPairDto<T>>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PrivacyPairDto").append(')') }

  public override fun fromJson(reader: JsonReader): PrivacyPairDto<T>? {
    var value_: T? = null
    var privacy: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value_ = valueAdapter.fromJson(reader)
          // Bit 0 stands for value and bit 1 for privacy; finding both leaves 0xfffffffc, which
          // matches the test below.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          privacy = stringAdapter.fromJson(reader)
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
    // When a member was absent, for example only "value" arrives and leaves 0xfffffffd, the
    // still-set bit makes privacy fall back to its null default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PrivacyPairDto(
          value = value_,
          privacy = privacy
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PrivacyPairDto<T>> = this.constructorRef ?:
          (PrivacyPairDto::class.java.getDeclaredConstructor(Any::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as
          Constructor<PrivacyPairDto<T>>).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          value_,
          privacy,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PrivacyPairDto<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    valueAdapter.toJson(writer, value_.value)
    writer.name("privacy")
    stringAdapter.toJson(writer, value_.privacy)
    writer.endObject()
  }
}
