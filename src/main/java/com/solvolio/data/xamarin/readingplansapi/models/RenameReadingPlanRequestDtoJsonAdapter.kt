/*
 * Reads and writes RenameReadingPlanRequestDto as a JSON object with the string keys id and
 * newTitle through Moshi. fromJson fills two nullable locals while scanning the object, ignores
 * any other keys, and then requires both to be present. toJson writes id before newTitle.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RenameReadingPlanRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RenameReadingPlanRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "newTitle"
      )

  /**
   * Shared by id and newTitle because both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RenameReadingPlanRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): RenameReadingPlanRequestDto {
    var id: String? = null
    var newTitle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is id and 1 is newTitle, following the options order, and -1 means a key outside
      // that list. For example, {"id":"a","x":1,"newTitle":"b"} skips x and still yields both
      // fields.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> newTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newTitle",
            "newTitle", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RenameReadingPlanRequestDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        newTitle = newTitle ?: throw Util.missingProperty("newTitle", "newTitle", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RenameReadingPlanRequestDto?) {
    // Null values are rejected here rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("newTitle")
    stringAdapter.toJson(writer, value.newTitle)
    writer.endObject()
  }
}
