/*
 * Reads and writes SenseInfoDto as a JSON object with four optional string keys, and all four
 * share one nullable String adapter. The key order in options fixes the index that selectName
 * returns, so the when branches and the mask bits must follow that order. Missing keys are tracked
 * in a mask and resolved through Kotlin's defaults constructor, which is cached after the first
 * reflective lookup.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SenseInfoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SenseInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "label",
      "partOfSpeechLabel", "definition")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reference")

  @Volatile
  private var constructorRef: Constructor<SenseInfoDto>? = null

  /**
   * The capacity 34 matches the built text: 21 characters of prefix, 12 of the class name and one
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("SenseInfoDto").append(')') }

  public override fun fromJson(reader: JsonReader): SenseInfoDto {
    var reference: String? = null
    var label: String? = null
    var partOfSpeechLabel: String? = null
    var definition: String? = null
    // Bits 0 to 3 stand for reference, label, partOfSpeechLabel and definition, and a set bit
    // means the key was not seen; a repeated key overwrites the value and clears the same bit
    // again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          partOfSpeechLabel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          definition = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all four keys read, the mask is 0xfffffff0. For input holding only "label", the mask is
    // -1 with bit 1 cleared, 0xfffffffd, so the synthetic constructor receives it and applies the
    // defaults for the other three.
    if (mask0 == 0xfffffff0.toInt()) {
      return SenseInfoDto(
        reference = reference,
        label = label,
        partOfSpeechLabel = partOfSpeechLabel,
        definition = definition,
      )
    } else {
      val localConstructor: Constructor<SenseInfoDto> = this.constructorRef ?:
          SenseInfoDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      return localConstructor.newInstance(
        reference,
        label,
        partOfSpeechLabel,
        definition,
        mask0,
        null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SenseInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("partOfSpeechLabel")
    nullableStringAdapter.toJson(writer, value_.partOfSpeechLabel)
    writer.name("definition")
    nullableStringAdapter.toJson(writer, value_.definition)
    writer.endObject()
  }
}
