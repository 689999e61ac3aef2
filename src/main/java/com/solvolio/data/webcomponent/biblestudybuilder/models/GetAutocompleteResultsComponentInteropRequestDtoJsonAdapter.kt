/*
 * Converts GetAutocompleteResultsComponentInteropRequestDto to and from a JSON object with the
 * keys query, kinds and limit. fromJson requires query and tracks in a bitmask which of the two
 * optional keys appeared. It then calls either the ordinary constructor or a cached synthetic one
 * that fills in defaults. toJson always emits all three keys in that order.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAutocompleteResultsComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetAutocompleteResultsComponentInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("query", "kinds", "limit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "query")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "kinds")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "limit")

  // Cached synthetic constructor that applies default values for absent properties.
  @Volatile
  private var constructorRef: Constructor<GetAutocompleteResultsComponentInteropRequestDto>? = null

  /**
   * Capacity 70 is the built length: 21 for the prefix, 48 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("GetAutocompleteResultsComponentInteropRequestDto")
      append(')') }

  override fun fromJson(reader: JsonReader): GetAutocompleteResultsComponentInteropRequestDto? {
    var query: String? = null
    var kinds: List<String>? = null
    var limit: Int? = null
    // Bit 1 (value 2) is cleared when kinds is read and bit 2 (value 4) when limit is read. An
    // explicit JSON null still clears the bit, so it counts as supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for query throws unexpectedNull here, while an absent key is caught after
          // the loop by missingProperty.
          query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query", "query",
              reader)
        }
        1 -> {
          kinds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // If both optional keys were seen, mask0 is -1 & ~2 & ~4 = 0xfffffff9. If only kinds appeared,
    // mask0 is 0xfffffffd, so the else branch runs with bit 2 set and limit takes its default.
    if (mask0 == 0xfffffff9.toInt()) {
      return GetAutocompleteResultsComponentInteropRequestDto(
        query = query ?: throw Util.missingProperty("query", "query", reader),
        kinds = kinds,
        limit = limit
      )
    } else {
      // The signature lists the three properties, then the primitive int mask, then the marker
      // type. Int::class.javaObjectType matches the nullable limit parameter.
      val localConstructor: Constructor<GetAutocompleteResultsComponentInteropRequestDto> =
          this.constructorRef ?:
          GetAutocompleteResultsComponentInteropRequestDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        query ?: throw Util.missingProperty("query", "query", reader),
        kinds,
        limit,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetAutocompleteResultsComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    stringAdapter.toJson(writer, value_.query)
    writer.name("kinds")
    nullableListOfStringAdapter.toJson(writer, value_.kinds)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
