/*
 * Maps GetCurrentGoalStateRequestDto to a JSON object with one mandatory string, documentId, and
 * back. Reading loops over the object's names, keeps only documentId and skips the rest. The DTO
 * is built after endObject, so an absent key fails there, while a JSON null fails at the point it
 * is read. Writing rejects a null DTO outright and otherwise emits the single name and value.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetCurrentGoalStateRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetCurrentGoalStateRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  /**
   * 51 is 21 prefix characters, plus 29 for the class name, plus 1.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GetCurrentGoalStateRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetCurrentGoalStateRequestDto {
    var documentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated documentId key overwrites the earlier value.
          documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetCurrentGoalStateRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetCurrentGoalStateRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.endObject()
  }
}
