/*
 * Reads and writes ReadingPlanDocumentChanged as a JSON object whose four keys are all required
 * and non-null. fromJson keeps each value in a nullable local while it scans keys in any order and
 * skips unknown ones, then builds the object. A JSON null fails as soon as it is read, while a
 * missing key fails only after endObject. toJson writes the same four keys in declaration order.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReadingPlanDocumentChangedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReadingPlanDocumentChanged>() {
  /**
   * selectName returns indexes in this order: 0 id, 1 isNew, 2 isDeleted, 3 card.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "isNew", "isDeleted", "card")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * One non-null Boolean adapter serves both isNew and isDeleted.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isNew")

  private val readingPlanCardAdapter: JsonAdapter<ReadingPlanCard> =
      moshi.adapter(ReadingPlanCard::class.java, emptySet(), "card")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ReadingPlanDocumentChanged").append(')') }

  override fun fromJson(reader: JsonReader): ReadingPlanDocumentChanged {
    var id_: String? = null
    // Boxed nullable locals let the constructor call tell an absent flag from false.
    var isNew_: Boolean? = null
    var isDeleted_: Boolean? = null
    var card_: ReadingPlanCard? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id_ = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        }
        1 -> {
          isNew_ = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNew",
              "isNew", reader)
        }
        2 -> {
          isDeleted_ = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeleted",
              "isDeleted", reader)
        }
        3 -> {
          // Parsing of the card is left to whatever adapter Moshi supplies for ReadingPlanCard.
          card_ = this.readingPlanCardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("card",
              "card", reader)
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so when several keys are missing the error names id first,
    // then isNew, isDeleted and card.
    return ReadingPlanDocumentChanged(
      id = id_ ?: throw Util.missingProperty("id", "id", reader),
      isNew = isNew_ ?: throw Util.missingProperty("isNew", "isNew", reader),
      isDeleted = isDeleted_ ?: throw Util.missingProperty("isDeleted", "isDeleted", reader),
      card = card_ ?: throw Util.missingProperty("card", "card", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReadingPlanDocumentChanged?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
          "values.")
    }

    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)

    writer.name("isNew")
    this.booleanAdapter.toJson(writer, value_.isNew)

    writer.name("isDeleted")
    this.booleanAdapter.toJson(writer, value_.isDeleted)

    writer.name("card")
    this.readingPlanCardAdapter.toJson(writer, value_.card)

    writer.endObject()
  }
}
