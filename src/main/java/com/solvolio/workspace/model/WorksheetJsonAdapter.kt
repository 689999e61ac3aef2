/*
 * Reads and writes Worksheet as a JSON object with id, columns and groupWorksheetId. The columns
 * list is handed to the adapter Moshi supplies for MutableList<WorksheetColumn>, which in turn
 * handles each column. Parsing accepts the fields in any order, gathers them in nullable locals
 * and calls the three-argument constructor once the object ends.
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
class WorksheetJsonAdapter(moshi: Moshi) : JsonAdapter<Worksheet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "columns",
      "groupWorksheetId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val mutableListOfWorksheetColumnAdapter: JsonAdapter<MutableList<WorksheetColumn>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      WorksheetColumn::class.java), emptySet(), "columns")

  /**
   * groupWorksheetId is the only optional field: this adapter accepts a JSON null, and a missing
   * key also leaves it null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "groupWorksheetId")

  override fun toString(): String = StringBuilder(31)
      .append("GeneratedJsonAdapter(").append("Worksheet").append(')')
      .toString()

  /**
   * Duplicate keys are not rejected; a later occurrence simply overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): Worksheet {
    var id: String? = null
    var columns: MutableList<WorksheetColumn>? = null
    var groupWorksheetId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> columns = mutableListOfWorksheetColumnAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("columns", "columns", reader)
        // Unlike id and columns there is no null check here, so {"groupWorksheetId":null} produces
        // a worksheet with no group.
        2 -> groupWorksheetId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This constructor keeps the parsed id rather than generating a new one, so a round trip
    // through JSON preserves the worksheet's identity.
    return Worksheet(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        columns = columns ?: throw Util.missingProperty("columns", "columns", reader),
        groupWorksheetId = groupWorksheetId
    )
  }

  override fun toJson(writer: JsonWriter, value_: Worksheet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("columns")
    mutableListOfWorksheetColumnAdapter.toJson(writer, value_.columns)
    writer.name("groupWorksheetId")
    nullableStringAdapter.toJson(writer, value_.groupWorksheetId)
    writer.endObject()
  }
}
