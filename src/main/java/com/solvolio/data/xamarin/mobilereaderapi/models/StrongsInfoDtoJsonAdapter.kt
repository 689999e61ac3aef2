/*
 * Converts between JSON objects and StrongsInfoDto, whose reference is required and whose text is
 * optional with a default. fromJson reads the known keys and skips unknown ones. A bit mask
 * records whether text was present. If it was, the data class constructor is called directly;
 * otherwise a cached reflective constructor applies the default. toJson writes both keys in a
 * fixed order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StrongsInfoDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StrongsInfoDto>() {
  /**
   * selectName returns 0 for reference, 1 for text and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "reference")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<StrongsInfoDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("StrongsInfoDto").append(')') }

  override fun fromJson(reader: JsonReader): StrongsInfoDto {
    var reference: String? = null
    var text: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for reference throws here, while an absent key is reported after the loop. A
        // repeated key keeps its last value.
        0 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)
        1 -> {
          text = nullableStringAdapter.fromJson(reader)
          // Clears bit 1 (value 2). Reference has no default, so it takes no bit. Example: with
          // both keys present the mask ends at 0xfffffffd.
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
    if (mask0 == 0xfffffffd.toInt()) {
      return StrongsInfoDto(
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
        text = text
      )
    } else {
      @Suppress("UNCHECKED_CAST") 
      var localConstructorRef = constructorRef
      if (localConstructorRef == null) {
        localConstructorRef = StrongsInfoDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructorRef
      }
      // If text was absent, bit 1 stays set and the constructor substitutes its default null for
      // text.
      return localConstructorRef.newInstance(
        /* reference = */ reference ?: throw Util.missingProperty("reference", "reference", reader),
        /* text = */ text,
        /* mask0 = */ mask0,
      /* constructorMarker = */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: StrongsInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
