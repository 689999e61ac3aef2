/*
 * Converts AllSearchResultsComponentInteropRequestDto, which has four optional nested request
 * objects, to and from JSON, with one Moshi adapter per nested type. fromJson records in mask0
 * which keys appeared. If all four appeared, it calls the primary constructor. Otherwise it calls
 * the Kotlin defaults constructor through reflection, cached in constructorRef, and passes the
 * mask to say which parameters to default. toJson writes all four keys in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] generated for [AllSearchResultsComponentInteropRequestDto].
 */
public class AllSearchResultsComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AllSearchResultsComponentInteropRequestDto>() {
  /**
   * The key order fixes the selectName results 0 to 3. The when branches and the mask bits below
   * rely on this order, so reordering one without the others would send values to the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("getCards", "getResults",
      "getResultSummary", "getResultsSynopsisV2")

  private val nullableGetCardsAllSearchResultsComponentInteropRequestDtoAdapter:
      JsonAdapter<GetCardsAllSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(GetCardsAllSearchResultsComponentInteropRequestDto::class.java, emptySet(),
      "getCards")

  private val nullableGetResultsAllSearchResultsComponentInteropRequestDtoAdapter:
      JsonAdapter<GetResultsAllSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(GetResultsAllSearchResultsComponentInteropRequestDto::class.java, emptySet(),
      "getResults")

  private val nullableGetResultSummarySearchResultsComponentInteropRequestDtoAdapter:
      JsonAdapter<GetResultSummarySearchResultsComponentInteropRequestDto?> =
      moshi.adapter(GetResultSummarySearchResultsComponentInteropRequestDto::class.java, emptySet(),
      "getResultSummary")

  private val nullableGetResultsSynopsisV2SearchResultsComponentInteropRequestDtoAdapter:
      JsonAdapter<GetResultsSynopsisV2SearchResultsComponentInteropRequestDto?> =
      moshi.adapter(GetResultsSynopsisV2SearchResultsComponentInteropRequestDto::class.java,
      emptySet(), "getResultsSynopsisV2")

  /**
   * Shared across calls and threads. Volatile makes a cached constructor visible to other threads,
   * and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AllSearchResultsComponentInteropRequestDto>? = null

  /**
   * 64 matches the built text: a 21 character prefix, the 42 character class name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AllSearchResultsComponentInteropRequestDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): AllSearchResultsComponentInteropRequestDto {
    var getCards: GetCardsAllSearchResultsComponentInteropRequestDto? = null
    var getResults: GetResultsAllSearchResultsComponentInteropRequestDto? = null
    var getResultSummary: GetResultSummarySearchResultsComponentInteropRequestDto? = null
    var getResultsSynopsisV2: GetResultsSynopsisV2SearchResultsComponentInteropRequestDto? = null
    // Bit n set at the end means the parameter at position n was absent and should take its
    // default, from bit 0 for getCards through bit 3 for getResultsSynopsisV2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          getCards = nullableGetCardsAllSearchResultsComponentInteropRequestDtoAdapter.fromJson(reader)
          // The bit is cleared whenever the key is present, so a key given as JSON null counts as
          // provided.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          getResults = nullableGetResultsAllSearchResultsComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          getResultSummary =
              nullableGetResultSummarySearchResultsComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          getResultsSynopsisV2 =
              nullableGetResultsSynopsisV2SearchResultsComponentInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unrecognized keys are skipped together with their values and leave the mask unchanged.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 has the low four bits clear, which means every key appeared. With only getResults
    // present, mask0 is 0xfffffffd, so the reflective branch runs with bits 0, 2 and 3 set, and
    // those three fields default to null.
    if (mask0 == 0xfffffff0.toInt()) {
      return AllSearchResultsComponentInteropRequestDto(
        getCards = getCards,
        getResults = getResults,
        getResultSummary = getResultSummary,
        getResultsSynopsisV2 = getResultsSynopsisV2
      )
    } else {
      // The parameter list mirrors the four fields in order, followed by an Int for the mask and
      // the marker type. Any change to the data class's parameters needs the same change here.
      val localConstructor: Constructor<AllSearchResultsComponentInteropRequestDto> =
          this.constructorRef ?:
          AllSearchResultsComponentInteropRequestDto::class.java.getDeclaredConstructor(GetCardsAllSearchResultsComponentInteropRequestDto::class.java,
          GetResultsAllSearchResultsComponentInteropRequestDto::class.java,
          GetResultSummarySearchResultsComponentInteropRequestDto::class.java,
          GetResultsSynopsisV2SearchResultsComponentInteropRequestDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask is passed as the Int argument, and null fills the marker parameter.
      return localConstructor.newInstance(
        getCards,
        getResults,
        getResultSummary,
        getResultsSynopsisV2,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: AllSearchResultsComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written even when its field is null. The nullable adapter receives the null,
    // and the writer's null handling decides how it appears.
    writer.name("getCards")
    nullableGetCardsAllSearchResultsComponentInteropRequestDtoAdapter.toJson(writer,
        value_.getCards)
    writer.name("getResults")
    nullableGetResultsAllSearchResultsComponentInteropRequestDtoAdapter.toJson(writer,
        value_.getResults)
    writer.name("getResultSummary")
    nullableGetResultSummarySearchResultsComponentInteropRequestDtoAdapter.toJson(writer,
        value_.getResultSummary)
    writer.name("getResultsSynopsisV2")
    nullableGetResultsSynopsisV2SearchResultsComponentInteropRequestDtoAdapter.toJson(writer,
        value_.getResultsSynopsisV2)
    writer.endObject()
  }
}
