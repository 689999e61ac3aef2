/*
 * Maps CompleteReadingPlanRequestDto to and from JSON with a single required key, id. When
 * reading, any other key is consumed by skipName and skipValue, so extra fields never cause a
 * failure.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CompleteReadingPlanRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompleteReadingPlanRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String =
      buildString(51) {
          append("GeneratedJsonAdapter(").append("CompleteReadingPlanRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): CompleteReadingPlanRequestDto {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here. An id key that never appears is reported by missingProperty
        // when the object ends.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CompleteReadingPlanRequestDto(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CompleteReadingPlanRequestDto?): Unit
      {
    // A null DTO is rejected; nullSafe() produces an adapter that writes JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
