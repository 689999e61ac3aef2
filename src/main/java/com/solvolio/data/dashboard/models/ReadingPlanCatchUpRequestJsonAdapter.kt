/*
 * Reads and writes ReadingPlanCatchUpRequest as a JSON object with a single required string id,
 * and skips any other keys when reading.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReadingPlanCatchUpRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReadingPlanCatchUpRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ReadingPlanCatchUpRequest").append(')') }

  override fun fromJson(reader: JsonReader): ReadingPlanCatchUpRequest {
    var id_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for id throws here, while a missing id is caught only after the loop, when
          // the object is built. A repeated id keeps the last value.
          id_ = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        }
      }
    }
    reader.endObject()
    return ReadingPlanCatchUpRequest(
      id = id_ ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  /**
   * A null value_ is rejected because this adapter does not handle nulls; wrapping it with
   * nullSafe() writes JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: ReadingPlanCatchUpRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
          "values.")
    }

    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
