/*
 * Converts CatchUpRequestDto to and from a JSON object that holds one required string, id. Keys
 * other than id are skipped when reading.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CatchUpRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CatchUpRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String =
      buildString(39) {
          append("GeneratedJsonAdapter(").append("CatchUpRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): CatchUpRequestDto {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null id value fails at once with unexpectedNull. An absent key fails after endObject
        // with missingProperty, and both throw JsonDataException.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CatchUpRequestDto(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CatchUpRequestDto?): Unit {
    // Only non-null values can be written; wrap the adapter with nullSafe() to accept null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
