/*
 * Converts ReadingTimeInputDto to and from a JSON object with the keys language and indexedLength,
 * using Moshi. Reading collects each known key into a nullable local and skips unknown keys. The
 * object is built only after the closing brace, so both keys must appear in the input. Writing
 * emits both keys in a fixed order.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ReadingTimeInputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReadingTimeInputDto>() {
  /**
   * Position in this list is the index that selectName returns, so 0 means language and 1 means
   * indexedLength. Reordering the list needs the when branches changed to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "language",
      "indexedLength"
      )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "indexedLength")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ReadingTimeInputDto").append(')') }

  public override fun fromJson(reader: JsonReader): ReadingTimeInputDto {
    var language: String? = null
    var indexedLength: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null throws unexpectedNull here, while a key that is absent is caught
      // later as missingProperty.
      when (reader.selectName(options)) {
        0 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        1 -> indexedLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "indexedLength", "indexedLength", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReadingTimeInputDto(
        language = language ?: throw Util.missingProperty("language", "language", reader),
        indexedLength = indexedLength ?: throw Util.missingProperty("indexedLength",
            "indexedLength", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ReadingTimeInputDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.name("indexedLength")
    intAdapter.toJson(writer, value.indexedLength)
    writer.endObject()
  }
}
