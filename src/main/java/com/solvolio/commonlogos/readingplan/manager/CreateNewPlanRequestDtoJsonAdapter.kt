/*
 * Converts CreateNewPlanRequestDto to and from JSON through Moshi. Reading consumes one JSON
 * object and drops everything in it, and writing always emits an empty object.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateNewPlanRequestDtoJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) :
    JsonAdapter<CreateNewPlanRequestDto>() {

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CreateNewPlanRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): CreateNewPlanRequestDto {
    // Input must be a JSON object; any other token, including null, makes Moshi throw here.
    reader.beginObject()
    while (reader.hasNext()) {
      // Every key is unknown to this type and skipped.
      reader.skipName()
      reader.skipValue()
    }
    reader.endObject()
    return CreateNewPlanRequestDto()
  }

  public override fun toJson(writer: JsonWriter, `value_`: CreateNewPlanRequestDto?): Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output is always {} because the type has no fields.
    writer.beginObject()
    writer.endObject()
  }
}
