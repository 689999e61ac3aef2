/*
 * Converts AllSearchAnswersCardDto to and from JSON with the keys resultsCount, results and
 * searchUrl. Here the defaulted parameter is resultsCount, at position 0. So fromJson clears bit 0
 * of mask0 when that key appears and compares the mask against -2 (0xfffffffe). results and
 * searchUrl are required: an explicit null throws while reading, and an absent key throws after
 * endObject. toJson writes all three keys in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AllSearchAnswersCardDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AllSearchAnswersCardDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resultsCount", "results",
      "searchUrl")

  /**
   * javaObjectType gives the boxed Integer, so this adapter can return null for resultsCount.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "resultsCount")

  private val listOfResourceArticleSearchResultDtoAdapter:
      JsonAdapter<List<ResourceArticleSearchResultDto>> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
          ResourceArticleSearchResultDto::class.java), emptySet(), "results")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchUrl")

  @Volatile
  private var constructorRef: Constructor<AllSearchAnswersCardDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AllSearchAnswersCardDto").append(')') }

  override fun fromJson(reader: JsonReader): AllSearchAnswersCardDto {
    var resultsCount: Int? = null
    var results: List<ResourceArticleSearchResultDto>? = null
    var searchUrl: String? = null
    // Bit 0 stands for resultsCount; it stays set (use the default) until that key is read, even
    // as a JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resultsCount = nullableIntAdapter.fromJson(reader)
          // Clear the default bit for parameter 0
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A null list is rejected immediately; an empty array is accepted.
          results = listOfResourceArticleSearchResultDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("results", "results", reader)
        }
        2 -> {
          searchUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchUrl",
              "searchUrl", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"results":[],"searchUrl":"x"} leaves mask0 at -1, so the else branch supplies
    // resultsCount's default through the reflected constructor. With "resultsCount":5 present,
    // mask0 becomes -2 and the direct call runs.
    return if (mask0 == 0xfffffffe.toInt()) {
      AllSearchAnswersCardDto(
        resultsCount = resultsCount,
        results = results ?: throw Util.missingProperty("results", "results", reader),
        searchUrl = searchUrl ?: throw Util.missingProperty("searchUrl", "searchUrl", reader)
      )
    } else {
      // The parameter types are Integer, List, String, the int mask and the marker, matching the
      // default-aware constructor; the result is cached after first use.
      val localConstructor: Constructor<AllSearchAnswersCardDto> = this.constructorRef ?:
          AllSearchAnswersCardDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          resultsCount,
          results ?: throw Util.missingProperty("results", "results", reader),
          searchUrl ?: throw Util.missingProperty("searchUrl", "searchUrl", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AllSearchAnswersCardDto?) {
    // Rejects a null top-level value instead of writing JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultsCount")
    nullableIntAdapter.toJson(writer, value.resultsCount)
    writer.name("results")
    listOfResourceArticleSearchResultDtoAdapter.toJson(writer, value.results)
    writer.name("searchUrl")
    stringAdapter.toJson(writer, value.searchUrl)
    writer.endObject()
  }
}
