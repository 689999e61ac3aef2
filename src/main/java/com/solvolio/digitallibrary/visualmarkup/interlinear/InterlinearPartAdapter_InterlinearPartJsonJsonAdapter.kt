/*
 * Reads and writes InterlinearPartJson as a JSON object with the keys title, index and isEnabled.
 * The constructor asks Moshi once for String, Int and Boolean adapters. fromJson matches each key
 * against the options table and collects the values in nullable locals, so keys may arrive in any
 * order and unknown keys are skipped. Only after endObject does it build the object and check that
 * all three keys were present. toJson always writes the three keys in one fixed order.
 */
package com.solvolio.digitallibrary.visualmarkup.interlinear

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InterlinearPartAdapter_InterlinearPartJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<InterlinearPartAdapter.InterlinearPartJson>() {
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(")
      append("InterlinearPartAdapter.InterlinearPartJson")
      append(')')
  }

  /**
   * Each position in this table is a case number in fromJson's when: 0 is title, 1 is index and 2
   * is isEnabled, so the table and the when must be changed together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "index", "isEnabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "title"
  )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.java,
      emptySet(),
      "index"
  )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.java,
      emptySet(),
      "isEnabled"
  )

  public override fun fromJson(reader: JsonReader): InterlinearPartAdapter.InterlinearPartJson {
    reader.beginObject()
    var title: String? = null
    var index: Int? = null
    var isEnabled: Boolean? = null
    while (reader.hasNext()) {
      // selectName returns -1 for any name that is not in options, which sends it to the skip
      // branch.
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present but holds JSON null fails here with unexpectedNull, while a key
          // that is absent fails later with missingProperty.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }

        1 -> {
          index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index",
              reader)
        }

        2 -> {
          isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
              "isEnabled", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key overwrites the earlier value, so {"index":1,"index":2} gives index 2.
    return InterlinearPartAdapter.InterlinearPartJson(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        index = index ?: throw Util.missingProperty("index", "index", reader),
        isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "isEnabled", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InterlinearPartAdapter.InterlinearPartJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The fixed key order makes equal values always serialize to the same text.
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("index")
    intAdapter.toJson(writer, value_.index)
    writer.name("isEnabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.endObject()
  }
}
