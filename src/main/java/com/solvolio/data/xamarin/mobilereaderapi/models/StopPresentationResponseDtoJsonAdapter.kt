/*
 * Converts between JSON objects and StopPresentationResponseDto, reading and writing one string
 * key. fromJson scans the object's keys and records in a bit mask which parameters with defaults
 * were present. It then calls either the plain constructor or a reflective constructor that fills
 * in defaults. toJson writes the key back. The reflective constructor is looked up once and cached
 * in a field that later calls share.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StopPresentationResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StopPresentationResponseDto>() {
  /**
   * selectName returns index 0 for the key listed here and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "placeholder")

  /**
   * Filled lazily on first use. Concurrent first calls may each look it up and store it, and
   * either stored constructor works.
   */
  @Volatile
  private var constructorRef: Constructor<StopPresentationResponseDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("StopPresentationResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): StopPresentationResponseDto {
    var placeholder: String? = null
    // All bits start set. Clearing bit 0 marks that the key was read, so a final mask of
    // 0xfffffffe means no default is needed.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholder",
              "placeholder", reader)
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
    // On this path placeholder cannot be null, because a JSON null value already threw inside the
    // loop.
    if (mask0 == 0xfffffffe.toInt()) {
      return StopPresentationResponseDto(
        placeholder = placeholder!!
      )
    } else {
      @Suppress("UNCHECKED_CAST") 
      var localConstructorRef = constructorRef
      if (localConstructorRef == null) {
        // The extra Int and marker parameters belong to the constructor that accepts a default
        // mask. A set bit tells it to use that parameter's default instead of the null passed in.
        localConstructorRef = StopPresentationResponseDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructorRef
      }
      return localConstructorRef.newInstance(
        /* placeholder = */ placeholder,
        /* mask0 = */ mask0,
      /* constructorMarker = */ null)
    }
  }

  override fun toJson(writer: JsonWriter,
      value_: StopPresentationResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    stringAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }
}
