/*
 * Reads and writes ScanForReferencesRequestDto as a JSON object with a required "text" string and
 * an optional "dataType" string. fromJson rejects a null or absent text and notes in bit 1 of a
 * mask whether dataType appeared. It then picks the plain constructor or the cached synthetic
 * defaults constructor to match. toJson writes both names.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class ScanForReferencesRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScanForReferencesRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "dataType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "dataType")

  @Volatile
  private var constructorRef: Constructor<ScanForReferencesRequestDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ScanForReferencesRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): ScanForReferencesRequestDto {
    var text: String? = null
    var dataType: String? = null
    // Starts with every bit set; only bit 1, for dataType, is ever cleared, since text has no
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for text throws immediately; an absent key throws later through
          // missingProperty.
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        }
        1 -> {
          dataType = nullableStringAdapter.fromJson(reader)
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
    // Example: {"text":"abc","dataType":null} clears bit 1 and builds directly with a null
    // dataType. {"text":"abc"} keeps -1 and lets the defaults constructor supply dataType's
    // default.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters default value are present: invoke the constructor directly.
      return ScanForReferencesRequestDto(
          text = text ?: throw Util.missingProperty("text", "text", reader),
          dataType = dataType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ScanForReferencesRequestDto> =
          this.constructorRef ?:
          ScanForReferencesRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          text ?: throw Util.missingProperty("text", "text", reader),
          dataType,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ScanForReferencesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("dataType")
    nullableStringAdapter.toJson(writer, value_.dataType)
    writer.endObject()
  }
}
