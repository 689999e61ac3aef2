/*
 * Moshi adapter that converts a QuickstartCardPreference to and from a JSON object with a kind and
 * an id. Both keys are required: fromJson throws unexpectedNull when either holds null and
 * missingProperty when either never appears. Otherwise it calls the constructor directly, with no
 * mask or reflection because no default applies. Keys not in options are skipped, and a repeated
 * key keeps its last value.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class QuickstartCardPreferenceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuickstartCardPreference>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "id")

  private val cardKindAdapter: JsonAdapter<CardKind> = moshi.adapter(CardKind::class.java,
      emptySet(), "kind")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * 46 is the exact result length: 21 for the prefix, 24 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("QuickstartCardPreference").append(')') }

  public override fun fromJson(reader: JsonReader): QuickstartCardPreference {
    var kind: CardKind? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> kind = cardKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
      }
    }
    reader.endObject()
    return QuickstartCardPreference(
      kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
      id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: QuickstartCardPreference?) {
    // Null values must be wrapped with nullSafe(); otherwise both keys are always written, kind
    // first.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    cardKindAdapter.toJson(writer, value.kind)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
