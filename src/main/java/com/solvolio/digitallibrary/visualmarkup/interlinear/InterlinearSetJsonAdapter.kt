/*
 * Reads and writes InterlinearSet as a JSON object with the keys isEnabled and parts. The parts
 * array is delegated to a List adapter that Moshi builds, and that adapter decodes each element
 * with Moshi's adapter for InterlinearPart, such as the one InterlinearPartAdapter provides.
 * fromJson collects both keys in any order, skips unknown keys, and builds the set only after
 * endObject. A missing key or a JSON null value throws.
 */
package com.solvolio.digitallibrary.visualmarkup.interlinear

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InterlinearSetJsonAdapter(moshi: Moshi) : JsonAdapter<InterlinearSet>() {
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(")
      append("InterlinearSet")
      append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("isEnabled", "parts")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.java,
      emptySet(),
      "isEnabled"
  )

  /**
   * The parameterized type keeps the element type InterlinearPart, so the list adapter decodes
   * each entry as a part.
   */
  private val listOfInterlinearPartAdapter: JsonAdapter<List<InterlinearPart>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InterlinearPart::class.java),
      emptySet(), "parts")

  public override fun fromJson(reader: JsonReader): InterlinearSet {
    reader.beginObject()
    var isEnabled: Boolean? = null
    var parts: List<InterlinearPart>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
            "isEnabled", reader)

        // A JSON null for parts throws, but an empty array gives an empty list, which is accepted.
        1 -> parts = listOfInterlinearPartAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parts",
            "parts", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys are required; for example, {"parts":[]} without isEnabled throws missingProperty
    // here.
    return InterlinearSet(
        isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "isEnabled", reader),
        parts = parts ?: throw Util.missingProperty("parts", "parts", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InterlinearSet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isEnabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.name("parts")
    // Parts are written in list order and are not sorted by index; sorting by index happens only
    // in toOptionsString.
    listOfInterlinearPartAdapter.toJson(writer, value_.parts)
    writer.endObject()
  }
}
