/*
 * Converts GetReadingPlanOptionsResponse to and from JSON with Moshi, using list adapters that are
 * resolved once when the adapter is built. While reading, a bit mask records whether the defaulted
 * hiddenCards field appeared. That mask then decides between the direct constructor and a
 * reflective one that fills in defaults.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetReadingPlanOptionsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetReadingPlanOptionsResponse>() {
  /**
   * Indices match the when branches below; unknown names come back as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("templates", "hiddenCards")

  private val listOfReadingPlanTemplateAdapter: JsonAdapter<List<ReadingPlanTemplate>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ReadingPlanTemplate::class.java), emptySet(), "templates")

  private val nullableListOfReadingPlanCardAdapter:
      JsonAdapter<List<ReadingPlanCard>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ReadingPlanCard::class.java), emptySet(), "hiddenCards")

  @Volatile
  private var constructorRef: Constructor<GetReadingPlanOptionsResponse>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GetReadingPlanOptionsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): GetReadingPlanOptionsResponse {
    var templates: List<ReadingPlanTemplate>? = null
    var hiddenCards: List<ReadingPlanCard>? = null
    // All bits start set. Bit 1 (value 2) is cleared once hiddenCards is read, so -1 means the key
    // was absent and -3 (0xfffffffd) means it was present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for templates is rejected here; an absent key is rejected later as
        // a missing property.
        0 -> templates = listOfReadingPlanTemplateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("templates", "templates", reader)
        1 -> {
          hiddenCards = nullableListOfReadingPlanCardAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only when hiddenCards appeared are all values known, so the primary constructor is called
    // directly without reflection.
    if (mask0 == 0xfffffffd.toInt()) {
      return GetReadingPlanOptionsResponse(
        templates = templates ?: throw Util.missingProperty("templates", "templates", reader),
        hiddenCards = hiddenCards
      )
    } else {
      // Otherwise the synthetic constructor that takes a mask and a marker is looked up once and
      // cached; a race between threads only repeats the lookup.
      val localConstructor: Constructor<GetReadingPlanOptionsResponse> =
          this.constructorRef ?:
          GetReadingPlanOptionsResponse::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
        templates ?: throw Util.missingProperty("templates", "templates", reader),
        hiddenCards,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetReadingPlanOptionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("templates")
    listOfReadingPlanTemplateAdapter.toJson(writer, value_.templates)
    writer.name("hiddenCards")
    nullableListOfReadingPlanCardAdapter.toJson(writer, value_.hiddenCards)
    writer.endObject()
  }
}
