/*
 * Maps ShareReadingPlanRequestDto to and from a JSON object with the string keys id and groupId
 * using Moshi. fromJson scans keys in any order into nullable locals, skips unknown ones, and
 * builds the object only if both were seen. toJson writes id, then groupId.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ShareReadingPlanRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ShareReadingPlanRequestDto>() {
  /**
   * selectName returns each key's position here: 0 for id, 1 for groupId, and -1 for anything
   * else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "groupId"
      )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ShareReadingPlanRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): ShareReadingPlanRequestDto {
    var id: String? = null
    var groupId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Both fields go through the same String adapter. For {"groupId":"g"} the loop ends with id
      // still null, so construction throws missingProperty for id.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
            "groupId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShareReadingPlanRequestDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ShareReadingPlanRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("groupId")
    stringAdapter.toJson(writer, value.groupId)
    writer.endObject()
  }
}
