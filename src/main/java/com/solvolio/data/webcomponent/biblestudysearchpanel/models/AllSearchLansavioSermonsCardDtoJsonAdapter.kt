/*
 * Converts AllSearchLansavioSermonsCardDto to and from JSON, passing the count, the result list
 * and the search link to adapters built from the given Moshi. fromJson requires results and
 * searchUrl and treats resultsCount as optional. It tracks only whether resultsCount appeared, in
 * a one-bit mask that chooses between a direct constructor call and a cached reflected one. toJson
 * writes the three names in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AllSearchLansavioSermonsCardDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AllSearchLansavioSermonsCardDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resultsCount", "results",
      "searchUrl")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "resultsCount")

  /**
   * Built for List<AllSearchLansavioSermonsCardResultDto>, so each element is read by whatever
   * adapter Moshi has for that type.
   */
  private val listOfAllSearchLansavioSermonsCardResultDtoAdapter:
      JsonAdapter<List<AllSearchLansavioSermonsCardResultDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AllSearchLansavioSermonsCardResultDto::class.java), emptySet(), "results")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchUrl")

  @Volatile
  private var constructorRef: Constructor<AllSearchLansavioSermonsCardDto>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("AllSearchLansavioSermonsCardDto")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AllSearchLansavioSermonsCardDto {
    var results: List<AllSearchLansavioSermonsCardResultDto>? = null
    var searchUrl: String? = null

    // resultsCount is nullable and therefore can be defaulted to null value.
    var resultsCount: Int? = null
    // Only bit 0 is used, for resultsCount; -1 means the name has not been seen.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resultsCount = nullableIntAdapter.fromJson(reader)
          // Assigned rather than masked because bit 0 is the only tracked bit; an explicit JSON
          // null still counts as present.
          mask = 0xfffffffe.toInt()
        }
        // A JSON null for results or searchUrl fails here with unexpectedNull, while a missing
        // name fails later with missingProperty.
        1 -> results = listOfAllSearchLansavioSermonsCardResultDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("results", "results", reader)
        2 -> searchUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchUrl",
            "searchUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only when resultsCount appeared. Without it the mask stays -1 and bit 0 stays set,
    // so the reflective constructor applies the declared default of null; both paths give null for
    // an absent count.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with reflection-readable defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AllSearchLansavioSermonsCardDto(
        resultsCount = resultsCount,
        results = results ?: throw Util.missingProperty("results", "results", reader),
        searchUrl = searchUrl ?: throw Util.missingProperty("searchUrl", "searchUrl", reader)
      )
    } else {
      // The signature matches the default-argument constructor: the three properties, the int
      // mask, then the marker type. It is cached in constructorRef after the first lookup.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AllSearchLansavioSermonsCardDto::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
          List::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          resultsCount,
          results ?: throw Util.missingProperty("results", "results", reader),
          searchUrl ?: throw Util.missingProperty("searchUrl", "searchUrl", reader),
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AllSearchLansavioSermonsCardDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultsCount")
    nullableIntAdapter.toJson(writer, value.resultsCount)
    writer.name("results")
    listOfAllSearchLansavioSermonsCardResultDtoAdapter.toJson(writer, value.results)
    writer.name("searchUrl")
    stringAdapter.toJson(writer, value.searchUrl)
    writer.endObject()
  }
}
