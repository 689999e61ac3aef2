/*
 * Converts GetPrayerCardsResponseDto to and from a JSON object with the single key "prayerCards",
 * delegating the list itself to an adapter for List<PrayerListCardDto>. fromJson tracks in a bit
 * mask whether the key appeared, then picks either the plain constructor or the cached reflective
 * defaults constructor. toJson always writes the key through the same list adapter.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetPrayerCardsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetPrayerCardsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("prayerCards")

  /**
   * The parameterized List type lets Moshi find the element adapter for PrayerListCardDto; any
   * error while parsing the elements is raised from this delegate.
   */
  private val nullableListOfPrayerListCardDtoAdapter: JsonAdapter<List<PrayerListCardDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PrayerListCardDto::class.java),
      emptySet(), "prayerCards")

  @Volatile
  private var constructorRef: Constructor<GetPrayerCardsResponseDto>? = null

  override fun toString(): String =
      buildString(47) {
      append("GeneratedJsonAdapter(").append("GetPrayerCardsResponseDto").append(')') }



  override fun fromJson(reader: JsonReader): GetPrayerCardsResponseDto {
    var constructorRef = constructorRef
    var prayerCards: List<PrayerListCardDto>? = null
    // Bit 0 stays set only when "prayerCards" never appears.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          prayerCards = nullableListOfPrayerListCardDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    // The value 0xfffffffe means the key was read, even if its value was null, so no defaults are
    // needed.
    if (mask0 == 0xfffffffe.toInt()) {
      return GetPrayerCardsResponseDto(
          prayerCards = prayerCards
      )
    }
    if (constructorRef == null) {
      // The parameter list must match the constructor Kotlin emits for default arguments: the
      // list, an int mask and the marker type.
      constructorRef = GetPrayerCardsResponseDto::class.java.getDeclaredConstructor(
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // For an empty object {} the mask stays -1, so the constructor applies the default for
    // prayerCards.
    return constructorRef.newInstance(prayerCards, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: GetPrayerCardsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prayerCards")
    nullableListOfPrayerListCardDtoAdapter.toJson(writer, value_.prayerCards)
    writer.endObject()
  }
}
