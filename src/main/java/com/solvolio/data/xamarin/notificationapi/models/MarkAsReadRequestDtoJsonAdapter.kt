/*
 * Converts MarkAsReadRequestDto to and from a JSON object whose "ids" field is a list of strings,
 * which a List<String> adapter built from Moshi handles. The data class gives ids no default, so
 * fromJson has no mask or reflective fallback and requires the field to be present.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MarkAsReadRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MarkAsReadRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ids")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "ids")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MarkAsReadRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): MarkAsReadRequestDto {
    var ids: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An "ids" value that is present but JSON null fails here with unexpectedNull instead
            // of being stored.
            ids = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "ids",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var result:MarkAsReadRequestDto? = null
    // If ids never appeared, missingProperty throws only after the whole object has been consumed.
    // For example, input {"other":1} skips "other" and then fails here.
    result = MarkAsReadRequestDto(
        ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
    )
      return result
  }

  override fun toJson(writer: JsonWriter, value_: MarkAsReadRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ids")
    listOfStringAdapter.toJson(writer, value_.ids)
    writer.endObject()
  }
}
