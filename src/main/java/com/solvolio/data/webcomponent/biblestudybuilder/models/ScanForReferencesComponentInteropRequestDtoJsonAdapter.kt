/*
 * Converts between ScanForReferencesComponentInteropRequestDto and JSON objects that have one
 * required string member named text. fromJson matches each name in the object against the options
 * table, passes the value of text to the string adapter and discards every other member. toJson
 * writes that single member back. A missing text fails the read, and so does an explicit null, so
 * no object is built in either case.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * The generated Moshi JSON adapter for the [ScanForReferencesComponentInteropRequestDto] data class.
 * This adapter knows how to serialize a Kotlin object to JSON and how to deserialize JSON back to a Kotlin object.
 */
class ScanForReferencesComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScanForReferencesComponentInteropRequestDto>() {

  /**
   * Name table that selectName matches against; position 0 is the index the when branch in
   * fromJson checks for.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "text",
  )

  override fun toString(): String = "GeneratedJsonAdapter(ScanForReferencesComponentInteropRequestDto)"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): ScanForReferencesComponentInteropRequestDto {
    // Kept nullable so the check after the loop can tell whether the key ever appeared; if text
    // occurs twice, the last value wins.
    var text: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = stringAdapter.fromJson(reader)
          if (text == null) throw Util.unexpectedNull("text", "text", reader)
        }

        -1 -> {
          /* Skip unknown properties. */
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    if (text == null) throw Util.missingProperty("text", "text", reader)

    return ScanForReferencesComponentInteropRequestDto(text = text)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: ScanForReferencesComponentInteropRequestDto?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
