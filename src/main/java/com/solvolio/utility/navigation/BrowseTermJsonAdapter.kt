/*
 * Converts BrowseTerm to and from a JSON object with the keys value and termDisplay. While
 * reading, each key is matched against a prebuilt options table and its value is handed to a
 * delegate adapter obtained from Moshi, one for TermReference and one for String. Unknown keys are
 * skipped. Both fields are required and non-null, so a JSON null or a missing key raises an error
 * rather than producing a partial object. Writing emits the two keys in the same order.
 */
package com.solvolio.utility.navigation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [com.squareup.moshi.JsonAdapter] for `BrowseTerm`.
 */
class BrowseTermJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BrowseTerm>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is value and 1 is termDisplay.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value",
      "termDisplay")

  private val termReferenceAdapter: JsonAdapter<TermReference> =
      moshi.adapter(TermReference::class.java, emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "termDisplay")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BrowseTerm").append(')') }

  public override fun fromJson(reader: JsonReader): BrowseTerm {
    var value_: TermReference? = null
    var termDisplay: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once; the error reports the property as value__ and the JSON key as
        // value.
        0 -> value_ = termReferenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)

        1 -> termDisplay = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("termDisplay", "termDisplay", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are only detected here, after the whole object has been consumed, so key order
    // in the input does not matter.
    return BrowseTerm(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        termDisplay = termDisplay ?: throw Util.missingProperty("termDisplay", "termDisplay",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BrowseTerm?) {
    // Null is refused; callers that need null output must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    termReferenceAdapter.toJson(writer, value_.value)
    writer.name("termDisplay")
    stringAdapter.toJson(writer, value_.termDisplay)
    writer.endObject()
  }
}
