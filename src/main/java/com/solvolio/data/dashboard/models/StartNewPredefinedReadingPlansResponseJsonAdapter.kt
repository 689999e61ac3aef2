/*
 * Converts StartNewPredefinedReadingPlansResponse to and from JSON with the keys "error" and
 * "cards", both nullable. fromJson records which keys actually appeared in a bitmask. When both
 * appeared it calls the ordinary constructor. When either is missing it calls Kotlin's defaults
 * constructor, found by reflection and cached in constructorRef, so that absent properties take
 * their declared defaults.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StartNewPredefinedReadingPlansResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<StartNewPredefinedReadingPlansResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error", "cards")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  private val nullableListOfReadingPlanCardAdapter:
      JsonAdapter<List<ReadingPlanCard>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ReadingPlanCard::class.java), emptySet(), "cards")

  @Volatile
  private var constructorRef: Constructor<StartNewPredefinedReadingPlansResponse>? = null

  public override fun toString(): String =
      "GeneratedJsonAdapter(StartNewPredefinedReadingPlansResponse)"

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): StartNewPredefinedReadingPlansResponse {
    var error: String? = null
    var cards: List<ReadingPlanCard>? = null
    // Each bit that is still set marks a parameter whose key has not been read: bit 0 is error and
    // bit 1 is cards.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cards = nullableListOfReadingPlanCardAdapter.fromJson(reader)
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
    // 0xfffffffc means both low bits are cleared, so both keys were present, even if their values
    // were null, and no defaults are needed.
    return if (mask0 == 0xfffffffc.toInt()) {
      StartNewPredefinedReadingPlansResponse(
          error = error,
          cards = cards
      )
    } else {
      // Each bit still set tells the defaults constructor to use that parameter's default. For
      // example, {"error":"x"} leaves mask0 at 0xfffffffe, so cards gets its default. The trailing
      // null fills the marker parameter.
      val localConstructor: Constructor<StartNewPredefinedReadingPlansResponse> =
          this.constructorRef ?: StartNewPredefinedReadingPlansResponse::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          error,
          cards,
          mask0,
          null
      )
    }
  }

  /**
   * Names both keys on every call, passing null values on to the delegate adapters.
   */
  public override fun toJson(writer: JsonWriter, value_: StartNewPredefinedReadingPlansResponse?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("cards")
    nullableListOfReadingPlanCardAdapter.toJson(writer, value_.cards)
    writer.endObject()
  }
}
