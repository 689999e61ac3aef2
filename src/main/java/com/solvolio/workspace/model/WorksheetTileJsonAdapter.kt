/*
 * Converts a WorksheetTile to and from a JSON object with four fields, handing each field's value
 * to a Moshi adapter that is looked up once in the constructor. Reading matches each name against
 * a fixed options table and keeps the values in nullable locals. The tile is built only after the
 * object closes, so all four fields must be present and non-null, while unknown names are skipped.
 * Writing always emits the same four names in a fixed order.
 */
package com.solvolio.workspace.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WorksheetTileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorksheetTile>() {
  /**
   * The order of these names sets the index selectName returns, and the when branches in fromJson
   * rely on it; for example, "selectedSection" yields 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sections",
      "selectedSection", "rowPercent")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val mutableListOfWorksheetSectionAdapter: JsonAdapter<MutableList<WorksheetSection>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      WorksheetSection::class.java), emptySet(), "sections")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "selectedSection")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "rowPercent")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WorksheetTile").append(')') }

  override fun fromJson(reader: JsonReader): WorksheetTile {
    var id: String? = null
    var sections: MutableList<WorksheetSection>? = null
    var selectedSection: Int? = null
    var rowPercent: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once here, and a repeated name simply overwrites the
        // earlier value, so the last one wins.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> sections = mutableListOfWorksheetSectionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sections", "sections", reader)
        2 -> selectedSection = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("selectedSection", "selectedSection", reader)
        3 -> rowPercent = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rowPercent", "rowPercent", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared is reported as a missing property rather than as an unexpected
    // null.
    return WorksheetTile(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader),
        selectedSection = selectedSection ?: throw Util.missingProperty("selectedSection",
      "selectedSection", reader),
        rowPercent = rowPercent
      ?: throw Util.missingProperty("rowPercent", "rowPercent", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorksheetTile?) {
    // A null tile is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("sections")
    mutableListOfWorksheetSectionAdapter.toJson(writer, value_.sections)
    writer.name("selectedSection")
    intAdapter.toJson(writer, value_.selectedSection)
    writer.name("rowPercent")
    floatAdapter.toJson(writer, value_.rowPercent)
    writer.endObject()
  }
}
