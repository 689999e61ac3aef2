/*
 * Converts PrecomputedPlanSessionDto to and from a JSON object whose only recognised key is title.
 * Reading requires a non-null string title and skips every other key, and writing emits just that
 * one key.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PrecomputedPlanSessionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrecomputedPlanSessionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PrecomputedPlanSessionDto").append(')') }

  /**
   * Keys repeated in the input overwrite earlier values, so the last title wins.
   */
  public override fun fromJson(reader: JsonReader): PrecomputedPlanSessionDto {
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for title is reported here as an unexpected null, separate from the
        // missing-property error raised after the loop.
        0 -> title = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("title", "title", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PrecomputedPlanSessionDto(
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PrecomputedPlanSessionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
