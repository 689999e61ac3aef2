/*
 * Converts GetBookReadingPortionsRequestDto to and from a JSON object that holds one required
 * string, resourceId. fromJson walks the object's names through the options table, skips unknown
 * names, and builds the DTO only after the object is closed. toJson writes the single field back,
 * and both directions pass the string to an adapter taken from Moshi at construction.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetBookReadingPortionsRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetBookReadingPortionsRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  /**
   * The capacity of 54 is exact: 21 characters of prefix, 32 of class name and one closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("GetBookReadingPortionsRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetBookReadingPortionsRequestDto {
    var resourceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here, and if the key appears twice, the last value
          // wins.
          resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
              "resourceId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetBookReadingPortionsRequestDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetBookReadingPortionsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.endObject()
  }
}
