/*
 * Reads and writes WorksheetPanel as a JSON object with the keys "kind", "bottomPercent" and
 * "insights". Kind and height are required, insights may be null or absent, and alignment is never
 * read or written, so decoding leaves it at its null default.
 */
package com.solvolio.workspace.model.panel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WorksheetPanelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorksheetPanel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "bottomPercent",
      "insights")

  private val worksheetPanelKindAdapter: JsonAdapter<WorksheetPanelKind> =
      moshi.adapter(WorksheetPanelKind::class.java, emptySet(), "kind")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "heightPercent")

  private val nullableInsightsPanelAdapter: JsonAdapter<InsightsPanel?> =
      moshi.adapter(InsightsPanel::class.java, emptySet(), "insightsPanel")

  public override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("WorksheetPanel").append(')') }

  public override fun fromJson(reader: JsonReader): WorksheetPanel {
    var kind: WorksheetPanelKind? = null
    var heightPercent: Float? = null
    var insightsPanel: InsightsPanel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field fails at once with both the JSON name and
          // the Kotlin name, before the missing-property check runs.
          kind = worksheetPanelKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind",
              "kind", reader)
        }
        1 -> {
          heightPercent = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heightPercent",
              "bottomPercent", reader)
        }
        2 -> {
          insightsPanel = nullableInsightsPanelAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          // Keys outside the options list are skipped, including any alignment key, so extra data
          // does not make decoding fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields still null here were never present. For example, {"kind":"insights"} throws
    // missingProperty for heightPercent, reported under the name bottomPercent.
    return WorksheetPanel(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        heightPercent = heightPercent ?: throw Util.missingProperty("heightPercent",
            "bottomPercent", reader),
        insightsPanel = insightsPanel
    )
  }

  /**
   * Writes all three keys in a fixed order. A null insightsPanel goes to the nullable adapter, and
   * alignment is left out.
   */
  public override fun toJson(writer: JsonWriter, value_: WorksheetPanel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    worksheetPanelKindAdapter.toJson(writer, value_.kind)
    writer.name("bottomPercent")
    floatAdapter.toJson(writer, value_.heightPercent)
    writer.name("insights")
    nullableInsightsPanelAdapter.toJson(writer, value_.insightsPanel)
    writer.endObject()
  }
}
