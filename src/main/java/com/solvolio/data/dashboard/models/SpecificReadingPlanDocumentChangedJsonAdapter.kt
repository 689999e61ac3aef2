/*
 * Converts SpecificReadingPlanDocumentChanged objects to and from JSON objects with the keys id,
 * isDeleted and card. The card value goes through the SpecificReadingPlanCard adapter that Moshi
 * supplies. fromJson requires id and isDeleted and treats card as optional. Whether the card key
 * appeared decides between the ordinary constructor and a reflective defaults constructor cached
 * in constructorRef. toJson writes the three keys in that fixed order.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpecificReadingPlanDocumentChangedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SpecificReadingPlanDocumentChanged>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "isDeleted", "card")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * A primitive boolean adapter: isDeleted has no default, so a missing or null value makes
   * fromJson throw instead of becoming false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isDeleted")

  private val nullableSpecificReadingPlanCardAdapter: JsonAdapter<SpecificReadingPlanCard?> =
      moshi.adapter(SpecificReadingPlanCard::class.java, emptySet(), "card")

  @Volatile
  private var constructorRef: Constructor<SpecificReadingPlanDocumentChanged>? = null

  /**
   * 56 is the exact length of the resulting string: 21 + 34 + 1 characters.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("SpecificReadingPlanDocumentChanged").append(')')
  }

  override fun fromJson(reader: JsonReader): SpecificReadingPlanDocumentChanged {
    var id: String? = null
    var isDeleted: Boolean? = null
    var card: SpecificReadingPlanCard? = null
    // Only bit 2, for card, is ever cleared; bits 0 and 1, for the required id and isDeleted, stay
    // set.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // id
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            // isDeleted
            isDeleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeleted",
                "isDeleted", reader)
        }
        2 -> {
            // card
            card = nullableSpecificReadingPlanCardAdapter.fromJson(reader)
            // The bit is cleared for any card key, so an explicit null card is passed as null
            // rather than taking the default.
            mask = mask and 4.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffb has every bit set except bit 2, so this path runs exactly when card was present;
    // an absent card leaves mask at -1 and falls through to the defaults constructor.
    if (mask == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SpecificReadingPlanDocumentChanged(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          isDeleted = isDeleted ?: throw Util.missingProperty("isDeleted", "isDeleted", reader),
          card = card
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<SpecificReadingPlanDocumentChanged> = this.constructorRef ?:
        SpecificReadingPlanDocumentChanged::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaPrimitiveType, SpecificReadingPlanCard::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // When card was absent this passes mask -1 with card null. The set bit 2 makes the constructor
    // apply card's default, and the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        isDeleted ?: throw Util.missingProperty("isDeleted", "isDeleted", reader),
        card,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, `value`: SpecificReadingPlanDocumentChanged?) {
    // Null is rejected instead of written; wrap this adapter with nullSafe() to allow it.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("isDeleted")
    booleanAdapter.toJson(writer, value.isDeleted)
    writer.name("card")
    nullableSpecificReadingPlanCardAdapter.toJson(writer, value.card)
    writer.endObject()
  }
}
