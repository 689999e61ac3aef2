/*
 * Converts GetPrecomputedPlanRequestDto to and from a JSON object with one required string key,
 * "resourceId"; any other keys are skipped when reading.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetPrecomputedPlanRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetPrecomputedPlanRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  /**
   * The capacity of 50 is the exact length of the result: 21 characters of prefix, 28 of class
   * name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetPrecomputedPlanRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetPrecomputedPlanRequestDto {
    var resourceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, and a repeated key overwrites the
        // earlier value.
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
            "resourceId", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object ends without the key, missingProperty is thrown, so every returned object has
    // a non-null resourceId.
    return GetPrecomputedPlanRequestDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetPrecomputedPlanRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.endObject()
  }
}
