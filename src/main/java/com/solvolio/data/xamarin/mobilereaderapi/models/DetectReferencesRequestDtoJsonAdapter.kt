/*
 * Reads and writes DetectReferencesRequestDto through Moshi as a JSON object with optional "text"
 * and "endingReferenceOnly" names. fromJson stores each value it finds and clears one bit of mask0
 * per name, so when the object ends the mask shows which names were absent. With both names
 * present it calls the constructor. Otherwise it passes the values and the mask to the reflected
 * Kotlin defaults constructor, cached in constructorRef. toJson writes both names on every call,
 * including null values.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DetectReferencesRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DetectReferencesRequestDto>() {
  /**
   * The order fixes the indices: 0 is "text" and 1 is "endingReferenceOnly".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "endingReferenceOnly")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  /**
   * The boxed Boolean type makes JSON null map to a null Boolean instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "endingReferenceOnly")

  @Volatile
  private var constructorRef: Constructor<DetectReferencesRequestDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DetectReferencesRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): DetectReferencesRequestDto {
    var text: String? = null
    var endingReferenceOnly: Boolean? = null
    // Example: if only "endingReferenceOnly" is present, bit 1 is cleared, leaving -3; if both are
    // present, the mask ends at -4.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          endingReferenceOnly = nullableBooleanAdapter.fromJson(reader)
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
    // -4 has bits 0 and 1 clear, meaning both names were seen. A repeated name clears the same bit
    // again, and its later value replaces the earlier one.
    if (mask0 == 0xfffffffc.toInt()) {
      // All defaulted properties were present: invoke the constructor directly.
      return DetectReferencesRequestDto(
        text = text,
        endingReferenceOnly = endingReferenceOnly,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DetectReferencesRequestDto> =
          this.constructorRef ?:
          DetectReferencesRequestDto::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits make the constructor use that parameter's default. With a mask of -3, for
      // example, the null text argument is ignored in favour of the default.
      return localConstructor.newInstance(
          text, // $mask0
          endingReferenceOnly, // $mask0
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DetectReferencesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // A null property is still passed to the adapter; whether the pair appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("endingReferenceOnly")
    nullableBooleanAdapter.toJson(writer, value_.endingReferenceOnly)
    writer.endObject()
  }
}
