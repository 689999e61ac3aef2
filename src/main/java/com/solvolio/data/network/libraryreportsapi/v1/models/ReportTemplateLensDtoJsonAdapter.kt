/*
 * Converts ReportTemplateLensDto to and from a JSON object with the keys kind, title and sections,
 * delegating each value to an adapter obtained from the Moshi instance at construction. Decoding
 * gathers values into nullable locals as names arrive in any order. It builds the object only
 * after endObject, so all three keys are mandatory. Encoding writes the keys in the fixed order
 * kind, title, sections.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReportTemplateLensDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportTemplateLensDto>() {
  /**
   * Name indices 0, 1 and 2 are the branch numbers in fromJson, so this order must stay in step
   * with those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "title", "sections")

  private val reportLensKindAdapter: JsonAdapter<ReportLensKind> =
      moshi.adapter(ReportLensKind::class.java, emptySet(), "kind")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val listOfSectionInputDtoAdapter: JsonAdapter<List<SectionInputDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SectionInputDto::class.java),
      emptySet(), "sections")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ReportTemplateLensDto").append(')') }

  override fun fromJson(reader: JsonReader): ReportTemplateLensDto {
    var kind: ReportLensKind? = null
    var title: String? = null
    var sections: List<SectionInputDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails at once with unexpectedNull; a repeated key simply
          // overwrites the earlier value.
          kind = reportLensKindAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("kind", "kind", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          sections = listOfSectionInputDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sections", "sections", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed together with their whole values so the loop stays aligned
          // on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is reported as missingProperty instead, so null values and absent
    // keys produce distinct errors.
    return ReportTemplateLensDto(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReportTemplateLensDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    reportLensKindAdapter.toJson(writer, value_.kind)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("sections")
    listOfSectionInputDtoAdapter.toJson(writer, value_.sections)
    writer.endObject()
  }
}
