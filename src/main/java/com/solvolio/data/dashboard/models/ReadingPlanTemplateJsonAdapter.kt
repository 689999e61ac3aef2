/*
 * Reads and writes ReadingPlanTemplate as a JSON object with three required string keys: id, title
 * and description. fromJson collects them in any order, ignores other keys, and throws if any is
 * null or absent. toJson writes them back in that fixed order.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReadingPlanTemplateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReadingPlanTemplate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description")

  /**
   * A single String adapter handles all three fields, since each is a non-null string.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ReadingPlanTemplate").append(')') }

  override fun fromJson(reader: JsonReader): ReadingPlanTemplate {
    var id_: String? = null
    var title_: String? = null
    var description_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // Each branch overwrites its local, so a repeated key keeps the last value read.
        0 -> {
          id_ = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        }
        1 -> {
          title_ = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
              "title", reader)
        }
        2 -> {
          description_ = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
      }
    }
    reader.endObject()
    // Reaching this point does not mean every key was seen. Each missing key is reported here,
    // checked in the order id, title, description.
    return ReadingPlanTemplate(
      id = id_ ?: throw Util.missingProperty("id", "id", reader),
      title = title_ ?: throw Util.missingProperty("title", "title", reader),
      description = description_ ?: throw Util.missingProperty("description", "description",
          reader)
    )
  }

  /**
   * A null value_ throws; callers writing nullable templates need the nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: ReadingPlanTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
          "values.")
    }

    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)

    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)

    writer.name("description")
    this.stringAdapter.toJson(writer, value_.description)

    writer.endObject()
  }
}
