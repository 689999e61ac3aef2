/*
 * Reads and writes FactbookHeadingSubtitleDto as a JSON object with two optional string fields,
 * text and richText, both handled by one nullable String adapter. An absent key and an explicit
 * null both leave the field null, and unknown keys are skipped. Writing passes both fields, and
 * the writer's serializeNulls setting decides whether a null field is written or dropped.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * JsonAdapter for [FactbookHeadingSubtitleDto].
 * ```
 */
class FactbookHeadingSubtitleDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FactbookHeadingSubtitleDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "richText")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("FactbookHeadingSubtitleDto").append(')')
      }

  override fun fromJson(reader: JsonReader): FactbookHeadingSubtitleDto {
    var text: String? = null
    var richText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, unlike in the required-field adapters, so {"text":null}
        // gives a DTO whose text is null, the same as leaving the key out.
        0 -> text = nullableStringAdapter.fromJson(reader)

        1 -> richText = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name
          // skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FactbookHeadingSubtitleDto(
        text = text,
        richText = richText
    )
  }

  override fun toJson(writer: JsonWriter, value_: FactbookHeadingSubtitleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("richText")
    nullableStringAdapter.toJson(writer, value_.richText)
    writer.endObject()
  }
}
