/*
 * Converts StartNewPredefinedReadingPlansRequest to and from a JSON object whose only key is
 * "templateIds", handing the list itself to a Moshi List<String> adapter. Reading is strict: the
 * key must be present and non-null, while unrecognised keys are skipped. Writing refuses a null
 * request instead of emitting JSON null.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class StartNewPredefinedReadingPlansRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<StartNewPredefinedReadingPlansRequest>() {
  /**
   * selectName returns index 0 for "templateIds" and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("templateIds")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "templateIds")

  public override fun toString(): String =
      "GeneratedJsonAdapter(StartNewPredefinedReadingPlansRequest)"

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): StartNewPredefinedReadingPlansRequest {
    var templateIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails right away instead of being stored. If the key is repeated, the later
        // list replaces the earlier one.
        0 -> templateIds = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("templateIds", "templateIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs only after the object is closed, so an object without the key, such as {},
    // throws missingProperty.
    return StartNewPredefinedReadingPlansRequest(
        templateIds = templateIds ?: throw Util.missingProperty("templateIds", "templateIds",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StartNewPredefinedReadingPlansRequest?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("templateIds")
    listOfStringAdapter.toJson(writer, value_.templateIds)
    writer.endObject()
  }
}
