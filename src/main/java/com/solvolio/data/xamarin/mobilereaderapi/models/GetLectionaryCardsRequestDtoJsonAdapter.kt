/*
 * Converts GetLectionaryCardsRequestDto to and from JSON under the single key "resourceIds" and
 * passes the array itself to a Moshi list-of-String adapter. fromJson skips unknown names and
 * builds the DTO after the object ends. toJson writes that one key back.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetLectionaryCardsRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetLectionaryCardsRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceIds")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "resourceIds")

  /**
   * 50 is the exact result length: 21 prefix characters, 28 for the type name and 1 closing
   * bracket.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetLectionaryCardsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetLectionaryCardsRequestDto {
    var resourceIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws at once, while a missing key throws only after the loop. An
          // empty array is accepted, and if the key repeats, the last list is kept.
          resourceIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceIds",
              "resourceIds", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetLectionaryCardsRequestDto(
        resourceIds = resourceIds ?: throw Util.missingProperty("resourceIds", "resourceIds",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetLectionaryCardsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceIds")
    listOfStringAdapter.toJson(writer, value_.resourceIds)
    writer.endObject()
  }
}
