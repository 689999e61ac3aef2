/*
 * Converts GetLectionaryCardResponseDto to and from JSON using Moshi's adapter for
 * LectionaryCardDto, which here accepts null. fromJson uses bit 0 of a mask to track whether the
 * "card" key appeared at all. It then either calls the constructor directly or, through a cached
 * synthetic constructor found by reflection, lets Kotlin apply the default. toJson always writes
 * the "card" name followed by the card or null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetLectionaryCardResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetLectionaryCardResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("card")

  private val nullableLectionaryCardDtoAdapter: JsonAdapter<LectionaryCardDto?> =
      moshi.adapter(LectionaryCardDto::class.java, emptySet(), "card")

  /**
   * Filled on the first object that has no card key and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<GetLectionaryCardResponseDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetLectionaryCardResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetLectionaryCardResponseDto {
    var card: LectionaryCardDto? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          card = nullableLectionaryCardDtoAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, because the presence of the key,
          // not its value, chooses the path below.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"card":null} leaves mask0 at -2 (0xfffffffe) and takes the direct call, while
    // {} leaves -1 and goes to the synthetic constructor with bit 0 set.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set
      @Suppress("UNCHECKED_CAST")
      GetLectionaryCardResponseDto(
        card = card
      )
    } else {
      // Reflective variant of the above call, for combined default values
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetLectionaryCardResponseDto> = this.constructorRef
          ?: GetLectionaryCardResponseDto::class.java.getDeclaredConstructor(
          LectionaryCardDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          card,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetLectionaryCardResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card")
    nullableLectionaryCardDtoAdapter.toJson(writer, value_.card)
    writer.endObject()
  }
}
