/*
 * Reads and writes ComputeShortTitleResponseDto as a JSON object with the single key shortTitle,
 * and a nullable String adapter from Moshi handles the value. fromJson records in bit 0 of mask0
 * whether the key appeared. If it did, fromJson calls the constructor directly; otherwise it uses
 * the reflected defaults constructor cached in constructorRef, so shortTitle takes its default of
 * null. toJson always emits the one key.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ComputeShortTitleResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ComputeShortTitleResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("shortTitle")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "shortTitle")

  @Volatile
  private var constructorRef: Constructor<ComputeShortTitleResponseDto>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(ComputeShortTitleResponseDto)".toString()

  override fun fromJson(reader: JsonReader): ComputeShortTitleResponseDto {
    var shortTitle: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          //shortTitle
          shortTitle = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 records the key even when its value is an explicit JSON null, so that
          // input bypasses the default, and a repeated key keeps the last value read.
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
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ComputeShortTitleResponseDto(
          shortTitle = shortTitle
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = constructorRef
      // The constructor is looked up only on first need; concurrent first calls may each reflect,
      // and the volatile field lets later readers see whichever result was stored.
      if (localConstructor == null) {
        localConstructor =
            ComputeShortTitleResponseDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      localConstructor.newInstance(
          shortTitle,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ComputeShortTitleResponseDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shortTitle")
    nullableStringAdapter.toJson(writer, value_.shortTitle)
    writer.endObject()
  }
}
