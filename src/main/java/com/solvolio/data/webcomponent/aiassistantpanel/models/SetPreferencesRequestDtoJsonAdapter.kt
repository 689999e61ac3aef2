/*
 * Reads and writes SetPreferencesRequestDto as a JSON object whose only key is "preferences",
 * passing the value to the PreferencesDto adapter from Moshi. fromJson uses a one-bit mask to
 * record whether that key appeared, and picks a constructor from it.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetPreferencesRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetPreferencesRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("preferences")

  private val nullablePreferencesDtoAdapter: JsonAdapter<PreferencesDto?> =
      moshi.adapter(PreferencesDto::class.java, emptySet(), "preferences")

  /**
   * Set by the first fromJson call that needs defaults, then reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<SetPreferencesRequestDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SetPreferencesRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SetPreferencesRequestDto {
    var preferences: PreferencesDto? = null
    // Bit 0 stays set while "preferences" is absent; an explicit JSON null still clears it.
    var mask__arg_0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          preferences = nullablePreferencesDtoAdapter.fromJson(reader)
          mask__arg_0 = mask__arg_0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means the key was read. An absent key leaves the mask at -1 and goes through the
    // default-arguments constructor, which gives preferences its declared default of null.
    return if (mask__arg_0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SetPreferencesRequestDto(
          preferences = preferences
      )
    } else {
      val localConstructorRef = this.constructorRef ?: SetPreferencesRequestDto::class.java.getDeclaredConstructor(
          PreferencesDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructorRef.newInstance(
          /* preferences = */ preferences,
          /* mask__arg_0 = */ mask__arg_0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SetPreferencesRequestDto?) {
    // A null root value is rejected here; wrapping this adapter with nullSafe() writes JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preferences")
    nullablePreferencesDtoAdapter.toJson(writer, value_.preferences)
    writer.endObject()
  }
}
