/*
 * Converts GetResultsAllSearchResultsComponentInteropResponseDto to and from JSON with Moshi.
 * fromJson matches each key against the options table and hands its value to a typed child
 * adapter. It also tracks which defaulted properties appeared in a bitmask. When every optional
 * key was seen, it calls the normal constructor. Otherwise it calls the defaults-aware
 * constructor, which it looks up once by reflection and caches in constructorRef. toJson writes
 * all three properties in declaration order using the same child adapters.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetResultsAllSearchResultsComponentInteropResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetResultsAllSearchResultsComponentInteropResponseDto>() {
  /**
   * selectName returns a name's index in this list, so the when branches 0, 1 and 2 in fromJson
   * depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceResults",
      "hitsByResourceId", "next")

  /**
   * Built once per adapter instance. The trailing name labels the property in Moshi's error
   * messages.
   */
  private val listOfAllSearchResourceResultDtoAdapter: JsonAdapter<List<AllSearchResourceResultDto>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      AllSearchResourceResultDto::class.java), emptySet(), "resourceResults")

  private val nullableMapOfStringListOfSearchResultHitDtoAdapter: JsonAdapter<Map<String,
      List<SearchResultHitDto>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Types.newParameterizedType(List::class.java,
      SearchResultHitDto::class.java)), emptySet(), "hitsByResourceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  /**
   * Volatile makes a cached constructor visible across threads. If two threads race, both look it
   * up and each stores an equivalent reference.
   */
  @Volatile
  private var constructorRef: Constructor<GetResultsAllSearchResultsComponentInteropResponseDto>? =
      null

  override fun toString(): String = buildString(75) {
      append("GeneratedJsonAdapter(").append("GetResultsAllSearchResultsComponentInteropResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetResultsAllSearchResultsComponentInteropResponseDto {
    var resourceResults: List<AllSearchResourceResultDto>? = null
    var hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null
    var next: String? = null
    // All bits start set. Bit i is cleared when the property at constructor position i is read.
    // Bit 0 (resourceResults) is never cleared because that parameter has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->       {
          // An explicit JSON null here throws unexpectedNull. A key that never appears is caught
          // later by missingProperty instead.
          resourceResults = listOfAllSearchResourceResultDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("resourceResults", "resourceResults", reader)
        }
        1 -> {
          hitsByResourceId = nullableMapOfStringListOfSearchResultHitDtoAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null counts as
          // supplied and is not replaced by the default.
          mask0 = mask0 and (1.shl(1).inv())
        }
        2 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.shl(2).inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value keeps the reader in step with the next key, so unknown fields are
          // ignored rather than failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The target is all ones except bits 1 and 2 (-7), meaning both optional keys were present.
    // Example: JSON with resourceResults and next but no hitsByResourceId leaves mask0 at -5, so
    // the else branch runs.
    if (mask0 == 1.shl(1).inv().and(1.shl(2).inv())) {
      return GetResultsAllSearchResultsComponentInteropResponseDto(
          resourceResults = resourceResults ?: throw Util.missingProperty("resourceResults",
              "resourceResults", reader),
          hitsByResourceId = hitsByResourceId,
          next = next
      )
    } else {
      // The parameter list is the three properties, then the int mask, then the marker type. Set
      // bits in the mask tell that constructor which arguments to replace with their declared
      // defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetResultsAllSearchResultsComponentInteropResponseDto> =
          this.constructorRef ?:
          GetResultsAllSearchResultsComponentInteropResponseDto::class.java.getDeclaredConstructor(List::class.java, Map::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The trailing null fills the marker parameter. mask0 is passed as read, with bit 0 still
      // set.
      return localConstructor.newInstance(
          resourceResults ?: throw Util.missingProperty("resourceResults", "resourceResults",
              reader),
          hitsByResourceId,
          next,
          mask0,
          null
      )
    }
  }

  /**
   * Only non-null values are accepted; nullable use needs the nullSafe wrapper the message names.
   */
  override fun toJson(writer: JsonWriter, value_: GetResultsAllSearchResultsComponentInteropResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceResults")
    listOfAllSearchResourceResultDtoAdapter.toJson(writer, value_.resourceResults)
    // The name is written even when the map is null, so the nullable adapter emits a null value
    // for it.
    writer.name("hitsByResourceId")
    nullableMapOfStringListOfSearchResultHitDtoAdapter.toJson(writer, value_.hitsByResourceId)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
