/*
 * Converts VisitHistoryItemRequestDto to and from a JSON object whose only known key is id.
 * fromJson skips any other names. A repeated id keeps the last value. An explicit null throws
 * unexpectedNull straight away, and an absent id throws missingProperty once the object is closed.
 * toJson writes the single id key and refuses a null value.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VisitHistoryItemRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VisitHistoryItemRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("VisitHistoryItemRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): VisitHistoryItemRequestDto {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          // This rejects only an explicit null. A JSON object with no id key at all reaches the
          // constructor call below.
          if (id == null) {
              throw Util.unexpectedNull("id", "id", reader)
          }
        }
      }
    }
    reader.endObject()
    return VisitHistoryItemRequestDto(
      id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VisitHistoryItemRequestDto?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
