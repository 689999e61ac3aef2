/*
 * Reads and writes SectionCollapsedState as a JSON object with section and isCollapsed, both
 * required and non-null. Names may come in any order, unknown names are skipped and a repeated
 * name keeps its last value. toJson writes both keys in a fixed order.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("RedundantVisibilityModifier", "DEPRECATION", "MemberVisibilityCanBePrivate")
public class SectionCollapsedStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SectionCollapsedState>() {
  /**
   * Index 0 from selectName means section and 1 means isCollapsed, so this list and the when
   * branches must stay in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("section", "isCollapsed")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "section")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isCollapsed")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SectionCollapsedState").append(')') }

  public override fun fromJson(reader: JsonReader): SectionCollapsedState {
    reader.beginObject()
    var section: String? = null
    var isCollapsed: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> section = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("section", "section", reader)
        // A JSON null for isCollapsed throws rather than defaulting to false.
        1 -> isCollapsed = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isCollapsed", "isCollapsed", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty here, after the whole object has been read.
    return SectionCollapsedState(
        section = section ?: throw Util.missingProperty("section", "section", reader),
        isCollapsed = isCollapsed ?: throw Util.missingProperty("isCollapsed", "isCollapsed",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SectionCollapsedState?) {
    // Null values throw; use nullSafe to allow them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    stringAdapter.toJson(writer, value.section)
    writer.name("isCollapsed")
    booleanAdapter.toJson(writer, value.isCollapsed)
    writer.endObject()
  }
}
