/*
 * Converts QuickstartPreference to and from a JSON object with "cards" and "removed" keys, passing
 * each list to a Moshi list adapter built once in the constructor. While reading, a bit mask
 * records which keys were seen. When both keys appear, the plain constructor is called. Otherwise
 * the defaults constructor is looked up by reflection and cached, so a missing list becomes empty.
 * Unknown keys are skipped, and an explicit null for either list throws.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuickstartPreferenceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuickstartPreference>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cards", "removed")

  private val listOfRankedQuickstartCardPreferenceAdapter:
      JsonAdapter<List<RankedQuickstartCardPreference>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RankedQuickstartCardPreference::class.java), emptySet(), "cards")

  private val listOfQuickstartCardPreferenceAdapter:
      JsonAdapter<List<QuickstartCardPreference>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      QuickstartCardPreference::class.java), emptySet(), "removed")

  @Volatile
  private var constructorRef: Constructor<QuickstartPreference>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("QuickstartPreference").append(')')
  }

  override fun fromJson(reader: JsonReader): QuickstartPreference {
    var cards: List<RankedQuickstartCardPreference>? = null
    var removed: List<QuickstartCardPreference>? = null
    // Every bit starts set, with bit 0 for cards and bit 1 for removed. Each bit is cleared once
    // its key is read, so a bit still set means that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cards = listOfRankedQuickstartCardPreferenceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cards", "cards", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          removed = listOfQuickstartCardPreferenceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("removed", "removed", reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with its low two bits cleared, meaning both keys were read. If only cards
    // appeared, the mask stays 0xfffffffe, and the else branch gives removed its empty-list
    // default.
    return if (mask0 == 0xfffffffc.toInt()) {
      QuickstartPreference(
        cards = cards!!,
        removed = removed!!
      )
    } else {
      // The lookup is cached in the volatile field, and a race between threads only repeats it.
      val localConstructor: Constructor<QuickstartPreference> = this.constructorRef ?:
          QuickstartPreference::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          cards,
          removed,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: QuickstartPreference?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("cards")
    listOfRankedQuickstartCardPreferenceAdapter.toJson(writer, value_.cards)
    writer.name("removed")
    listOfQuickstartCardPreferenceAdapter.toJson(writer, value_.removed)
    writer.endObject()
  }
}
