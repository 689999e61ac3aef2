/*
 * Converts ReferenceWithTitle to and from a JSON object keyed "reference" and "title". Only
 * "reference" is required: it must be present and non-null. "title" may be absent or null and then
 * stays null. Unknown keys are skipped, and toJson writes both keys every time.
 */
package com.solvolio.data.network.popularquotes.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReferenceWithTitleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReferenceWithTitle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reference")

  /**
   * A separate nullable adapter lets "title" accept JSON null without error, unlike stringAdapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ReferenceWithTitle").append(')') }

  override fun fromJson(reader: JsonReader): ReferenceWithTitle {
    var reference: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)
        // There is no null check here, so {"reference":"r","title":null} yields title = null.
        1 -> title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "reference" raises a missing-property error only after the whole object has been
    // read.
    return ReferenceWithTitle(
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
        title = title
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReferenceWithTitle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)

    // The title key is written even when the title is null, and its value is then emitted as JSON
    // null.
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)

    writer.endObject()
  }
}
