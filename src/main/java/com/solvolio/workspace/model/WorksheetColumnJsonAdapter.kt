/*
 * Converts WorksheetColumn to and from a JSON object with the keys id, rows and columnPercent.
 * Each value goes through an adapter that is fetched from the Moshi instance once, at
 * construction. fromJson matches each name to its index in options and keeps the values in
 * nullable locals. It builds the column only after the object closes, so a missing or null field
 * throws instead of falling back to a default. toJson writes the three fields in a fixed order.
 */
package com.solvolio.workspace.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GENERATED
 */
class WorksheetColumnJsonAdapter(moshi: Moshi) : JsonAdapter<WorksheetColumn>() {
  /**
   * The order of these names sets the indices 0, 1 and 2 that selectName returns in fromJson, so
   * reordering them means changing the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "rows", "columnPercent")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val mutableListOfWorksheetTileAdapter: JsonAdapter<MutableList<WorksheetTile>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, WorksheetTile::class.java),
      emptySet(), "rows")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "columnPercent")

  override fun toString(): String = StringBuilder(37)
      .append("GeneratedJsonAdapter(").append("WorksheetColumn").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): WorksheetColumn {
    var id: String? = null
    var rows: MutableList<WorksheetTile>? = null
    var columnPercent: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the name is not in options; skipName and then skipValue drop the
      // whole pair, so unknown keys are ignored rather than rejected.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> rows = mutableListOfWorksheetTileAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rows", "rows", reader)
        2 -> columnPercent = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("columnPercent", "columnPercent", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"a","rows":[]} ends the loop with columnPercent still null, so construction
    // throws missingProperty for columnPercent.
    return WorksheetColumn(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        rows = rows ?: throw Util.missingProperty("rows", "rows", reader),
        columnPercent = columnPercent ?: throw Util.missingProperty("columnPercent",
            "columnPercent", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorksheetColumn?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("rows")
    mutableListOfWorksheetTileAdapter.toJson(writer, value_.rows)
    writer.name("columnPercent")
    floatAdapter.toJson(writer, value_.columnPercent)
    writer.endObject()
  }
}
