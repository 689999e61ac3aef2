/*
 * Converts FindCardsResponse to and from JSON, where "cards" is required and "isPresentationMode"
 * and "settings" may be absent. Reading records in a bit mask which optional keys appeared. When
 * both did, the normal constructor runs; otherwise a reflected constructor that receives the mask
 * fills in the missing ones from the class defaults. Writing emits the three properties in
 * declaration order through their own adapters.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FindCardsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FindCardsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cards", "isPresentationMode",
      "settings")

  private val listOfDashboardCardAdapter: JsonAdapter<List<DashboardCard>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DashboardCard::class.java),
      emptySet(), "cards")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isPresentationMode")

  private val nullableExploreSectionSettingsAdapter: JsonAdapter<ExploreSectionSettings?> =
      moshi.adapter(ExploreSectionSettings::class.java, emptySet(), "settings")

  /**
   * Holds the reflected default-filling constructor, looked up on the first read that needs it and
   * reused by later reads.
   */
  @Volatile
  private var constructorRef: Constructor<FindCardsResponse>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FindCardsResponse").append(')') }

  override fun fromJson(reader: JsonReader): FindCardsResponse {
    var cards: List<DashboardCard>? = null
    var isPresentationMode: Boolean? = null
    var settings: ExploreSectionSettings? = null
    // A set bit tells the default-argument constructor to use the default: bit 1 stands for
    // isPresentationMode and bit 2 for settings. Bit 0, for cards, is never cleared because cards
    // has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cards = listOfDashboardCardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cards",
              "cards", reader)
        }
        1 -> {
          isPresentationMode = nullableBooleanAdapter.fromJson(reader)
          // The bit clears even for an explicit JSON null, so that null is passed as given. Here
          // that equals the default anyway.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          settings = nullableExploreSectionSettingsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 means bits 1 and 2 are both clear. Example: a body with only "cards" leaves mask0
    // at -1, so the else branch runs and both optional fields take their defaults.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters present
      return FindCardsResponse(
          cards = cards ?: throw Util.missingProperty("cards", "cards", reader),
          isPresentationMode = isPresentationMode,
          settings = settings
      )
    } else {
      // The trailing Int and marker parameter types match Kotlin's default-argument constructor.
      // The marker argument is always passed as null.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<FindCardsResponse> =
          this.constructorRef ?:
          FindCardsResponse::class.java.getDeclaredConstructor(List::class.java,
          Boolean::class.javaObjectType, ExploreSectionSettings::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          cards ?: throw Util.missingProperty("cards", "cards", reader),
          isPresentationMode,
          settings,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FindCardsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cards")
    listOfDashboardCardAdapter.toJson(writer, value_.cards)
    writer.name("isPresentationMode")
    nullableBooleanAdapter.toJson(writer, value_.isPresentationMode)
    writer.name("settings")
    nullableExploreSectionSettingsAdapter.toJson(writer, value_.settings)
    writer.endObject()
  }
}
