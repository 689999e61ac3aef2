/*
 * Reads and writes SearchHitWordNumbersRequestSearchResultDto as a JSON object keyed resultIndex,
 * reference and hits. Because hits has a constructor default, fromJson records in a bit mask
 * whether that key was seen. If it was, the public constructor is called directly. If it wasn't,
 * the Kotlin synthetic defaults constructor is found by reflection, cached, and called with the
 * mask so the default applies. resultIndex and reference are required and may not be null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SearchHitWordNumbersRequestSearchResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchHitWordNumbersRequestSearchResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resultIndex", "reference", "hits")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "resultIndex")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reference")

  private val nullableListOfSearchHitWordNumbersRequestHitDtoAdapter:
      JsonAdapter<List<SearchHitWordNumbersRequestHitDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchHitWordNumbersRequestHitDto::class.java), emptySet(), "hits")

  /**
   * Volatile so a constructor looked up by one thread is visible to others; if two threads race,
   * each does its own lookup and one of them simply stores over the other.
   */
  @Volatile
  private var constructorRef: Constructor<SearchHitWordNumbersRequestSearchResultDto>? = null

  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("SearchHitWordNumbersRequestSearchResultDto")
      append(')') }

  override fun fromJson(reader: JsonReader): SearchHitWordNumbersRequestSearchResultDto {
    var resultIndex: Int? = null
    var reference: String? = null
    var hits: List<SearchHitWordNumbersRequestHitDto>? = null
    // All bits start set; bit 2 (value 4) stands for hits, the only parameter with a default, and
    // a set bit tells the defaults constructor to use that default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resultIndex = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resultIndex", "resultIndex", reader)
        1 -> reference = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("reference", "reference", reader)
        2 -> {
          // The nullable adapter lets an explicit JSON null for hits be stored as null, unlike the
          // other two keys, and it still counts as present.
          hits = nullableListOfSearchHitWordNumbersRequestHitDtoAdapter.fromJson(reader)
          // Clearing bit 2 marks hits as supplied: -1 and 0xfffffffb gives 0xfffffffb, which is -5
          // as an Int.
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
    // Example: input containing hits leaves mask0 at -5 and takes this direct branch; input
    // without hits leaves it at -1 and goes to the reflective branch.
    return if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SearchHitWordNumbersRequestSearchResultDto(
          resultIndex = resultIndex ?: throw Util.missingProperty("resultIndex", "resultIndex",
              reader),
          reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
          hits = hits
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SearchHitWordNumbersRequestSearchResultDto> =
          this.constructorRef ?:
          SearchHitWordNumbersRequestSearchResultDto::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the lookup signature above: the two required values (still checked for
      // absence), hits, the Int mask, and null for the trailing marker parameter.
      localConstructor.newInstance(
          resultIndex ?: throw Util.missingProperty("resultIndex", "resultIndex", reader),
          reference ?: throw Util.missingProperty("reference", "reference", reader),
          hits,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes the hits key, as JSON null when the list is null, so reading then writing turns
   * an omitted hits into an explicit null.
   */
  override fun toJson(writer: JsonWriter, value_: SearchHitWordNumbersRequestSearchResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultIndex")
    intAdapter.toJson(writer, value_.resultIndex)
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.name("hits")
    nullableListOfSearchHitWordNumbersRequestHitDtoAdapter.toJson(writer, value_.hits)
    writer.endObject()
  }
}
