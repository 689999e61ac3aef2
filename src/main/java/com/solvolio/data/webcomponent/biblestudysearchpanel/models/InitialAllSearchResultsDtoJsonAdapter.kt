/*
 * Converts InitialAllSearchResultsDto to and from JSON with Moshi, handing each property to a list
 * or view-settings adapter. fromJson collects the six keys in any order and rejects an explicit
 * null for the three required ones. It records in a bitmask which of the three optional lists
 * appeared, and after the closing brace it throws if a required key never came. When all optional
 * keys appeared it calls the constructor directly; otherwise a cached reflective constructor lets
 * the absent ones take their defaults. toJson writes every key in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class InitialAllSearchResultsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InitialAllSearchResultsDto>() {
  /**
   * This order fixes the indexes 0 to 5 matched in fromJson; topCard, resourceResults and cards
   * own mask bits 0, 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("topCard", "resourceResults",
      "cards", "resourceResultSources", "cardSources", "viewSettings")

  /**
   * Shared by topCard and cards, which have the same element type.
   */
  private val nullableListOfAllSearchCardDtoAdapter:
      JsonAdapter<List<AllSearchCardDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, AllSearchCardDto::class.java), emptySet(),
      "topCard")

  private val nullableListOfAllSearchResourceResultDtoAdapter:
      JsonAdapter<List<AllSearchResourceResultDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      AllSearchResourceResultDto::class.java), emptySet(), "resourceResults")

  /**
   * These three adapters back required properties, and fromJson turns a null result from any of
   * them into an unexpectedNull error.
   */
  private val listOfAllSearchResourceResultSourceDtoAdapter:
      JsonAdapter<List<AllSearchResourceResultSourceDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      AllSearchResourceResultSourceDto::class.java), emptySet(), "resourceResultSources")

  private val listOfAllSearchCardSourceDtoAdapter:
      JsonAdapter<List<AllSearchCardSourceDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, AllSearchCardSourceDto::class.java),
      emptySet(), "cardSources")

  private val allSearchResultsViewSettingsDtoAdapter: JsonAdapter<AllSearchResultsViewSettingsDto>
      = moshi.adapter(AllSearchResultsViewSettingsDto::class.java, emptySet(), "viewSettings")

  /**
   * Filled on the first reflective build and reused afterwards; a concurrent first use only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<InitialAllSearchResultsDto>? = null

  /**
   * Capacity 48 is the exact length: 21 characters of prefix, 26 of the class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("InitialAllSearchResultsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): InitialAllSearchResultsDto {
    var topCard: List<AllSearchCardDto>? = null
    var resourceResults: List<AllSearchResourceResultDto>? = null
    var cards: List<AllSearchCardDto>? = null
    var resourceResultSources: List<AllSearchResourceResultSourceDto>? = null
    var cardSources: List<AllSearchCardSourceDto>? = null
    var viewSettings: AllSearchResultsViewSettingsDto? = null
    // All bits start set; a present optional key clears its bit even if its value is null.
    var mask0 = -1
    reader.beginObject()
    // A duplicate key overwrites the earlier value while its bit stays cleared, so the last
    // occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          topCard = nullableListOfAllSearchCardDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          resourceResults = nullableListOfAllSearchResourceResultDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          cards = nullableListOfAllSearchCardDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> resourceResultSources =
            listOfAllSearchResourceResultSourceDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("resourceResultSources", "resourceResultSources", reader)
        4 -> cardSources =
            listOfAllSearchCardSourceDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("cardSources", "cardSources", reader)
        5 -> viewSettings =
            allSearchResultsViewSettingsDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("viewSettings", "viewSettings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, so all three optional keys were seen; if only
    // topCard came, the mask is 0xfffffffe and the reflective branch runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return InitialAllSearchResultsDto(
          topCard = topCard,
          resourceResults = resourceResults,
          cards = cards,
          resourceResultSources = resourceResultSources ?: throw
              Util.missingProperty("resourceResultSources", "resourceResultSources", reader),
          cardSources = cardSources ?: throw Util.missingProperty("cardSources", "cardSources",
              reader),
          viewSettings = viewSettings ?: throw Util.missingProperty("viewSettings", "viewSettings",
              reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InitialAllSearchResultsDto> = this.constructorRef ?:
          InitialAllSearchResultsDto::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java,
          AllSearchResultsViewSettingsDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // In that example the set bits 1 and 2 tell the defaults constructor to use the defaults of
      // resourceResults and cards, and the trailing null fills the marker parameter; required
      // values are checked before the call, as in the direct branch.
      return localConstructor.newInstance(
          topCard,
          resourceResults,
          cards,
          resourceResultSources ?: throw Util.missingProperty("resourceResultSources",
              "resourceResultSources", reader),
          cardSources ?: throw Util.missingProperty("cardSources", "cardSources", reader),
          viewSettings ?: throw Util.missingProperty("viewSettings", "viewSettings", reader),
          mask0,
          null
      )
    }
  }

  /**
   * A null value needs a nullSafe wrapper; otherwise every property, null or not, is passed to its
   * adapter under its key.
   */
  override fun toJson(writer: JsonWriter, value_: InitialAllSearchResultsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topCard")
    nullableListOfAllSearchCardDtoAdapter.toJson(writer, value_.topCard)
    writer.name("resourceResults")
    nullableListOfAllSearchResourceResultDtoAdapter.toJson(writer, value_.resourceResults)
    writer.name("cards")
    nullableListOfAllSearchCardDtoAdapter.toJson(writer, value_.cards)
    writer.name("resourceResultSources")
    listOfAllSearchResourceResultSourceDtoAdapter.toJson(writer, value_.resourceResultSources)
    writer.name("cardSources")
    listOfAllSearchCardSourceDtoAdapter.toJson(writer, value_.cardSources)
    writer.name("viewSettings")
    allSearchResultsViewSettingsDtoAdapter.toJson(writer, value_.viewSettings)
    writer.endObject()
  }
}
