/*
 * Converts RankedQuickstartCardPreference to and from a JSON object with kind, id and rank keys,
 * using one Moshi adapter per field. Reading accepts the keys in any order and skips unknown ones.
 * It requires kind and id, and lets rank be missing or null.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RankedQuickstartCardPreferenceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RankedQuickstartCardPreference>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "id", "rank")

  private val cardKindAdapter: JsonAdapter<CardKind> = moshi.adapter(CardKind::class.java,
      emptySet(), "kind")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rank")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RankedQuickstartCardPreference").append(')')
  }

  override fun fromJson(reader: JsonReader): RankedQuickstartCardPreference {
    var kind: CardKind? = null
    var id: String? = null
    var rank: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for kind or id throws unexpectedNull here. An absent key throws
        // missingProperty only after the whole object has been read.
        0 -> kind = cardKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // There is no null check, so an absent rank and a JSON null both leave rank as null.
        2 -> rank = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RankedQuickstartCardPreference(
      kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
      id = id ?: throw Util.missingProperty("id", "id", reader),
      rank = rank
    )
  }

  override fun toJson(writer: JsonWriter, value_: RankedQuickstartCardPreference?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("kind")
    cardKindAdapter.toJson(writer, value_.kind)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("rank")
    // A null rank is still passed to the writer. Whether it is written as null or dropped along
    // with its name follows the writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value_.rank)
    writer.endObject()
  }
}
