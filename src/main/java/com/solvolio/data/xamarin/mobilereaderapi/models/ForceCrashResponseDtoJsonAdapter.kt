/*
 * Converts ForceCrashResponseDto to and from a JSON object with the single key "placeholder".
 * fromJson records in a bit mask whether that key was read. It then uses the normal constructor
 * or, if the key was absent, Kotlin's synthetic defaults constructor, which is looked up by
 * reflection once and cached in constructorRef. toJson always writes that key.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A com.squareup.moshi.JsonAdapter for [ForceCrashResponseDto].
 */
@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UnusedImport",
)
public class ForceCrashResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ForceCrashResponseDto>() {

  /**
   * selectName maps "placeholder" to 0 and any other name to -1; a repeated key overwrites the
   * earlier value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "placeholder")

  /**
   * Volatile so a constructor cached by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<ForceCrashResponseDto>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ForceCrashResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): ForceCrashResponseDto {
    var placeholder: String? = null
    // Bits start set, and reading placeholder clears bit 0. For {} the mask stays -1, which tells
    // the defaults constructor to use the declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholder",
              "placeholder", reader)
          // $mask = $mask and (1 shl 0).inv()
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
    // 0xfffffffe means bit 0 was cleared, so placeholder holds a non-null string and the !! cannot
    // fail.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ForceCrashResponseDto(
        placeholder = placeholder!!,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ForceCrashResponseDto> = this.constructorRef ?:
          ForceCrashResponseDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          placeholder,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ForceCrashResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    stringAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }
}
