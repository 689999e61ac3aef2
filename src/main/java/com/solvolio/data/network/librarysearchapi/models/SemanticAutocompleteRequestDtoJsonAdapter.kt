/*
 * Converts SemanticAutocompleteRequestDto to and from a JSON object with the keys queryString,
 * userLanguage and limit, using Moshi adapters built once per instance. fromJson records in a
 * bitmask which optional keys it read. It then calls either the plain constructor or a cached
 * reflective one that takes the mask. toJson writes all three keys in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SemanticAutocompleteRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SemanticAutocompleteRequestDto>() {
  /**
   * The index of each name is the case that selectName returns in fromJson, so this order must
   * stay in step with the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("queryString", "userLanguage",
      "limit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "queryString")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userLanguage")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  /**
   * Looked up on the first read that lacks an optional key and reused after that; concurrent first
   * reads only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SemanticAutocompleteRequestDto>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("SemanticAutocompleteRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SemanticAutocompleteRequestDto {
    var queryString: String? = null
    var userLanguage: String? = null
    var limit: Int? = null
    // Every bit starts set. Reading userLanguage clears bit 1 and reading limit clears bit 2.
    // queryString has no bit, since a missing queryString throws instead.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null value fails here with unexpectedNull, while an absent key fails after the
        // loop with missingProperty.
        0 -> queryString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("queryString",
            "queryString", reader)
        1 -> {
          userLanguage = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // True only when both optional keys were read. Example: {"queryString":"a","limit":5} leaves
    // 0xfffffffb, so the reflective path runs, and the still-set bit 1 gives userLanguage the
    // DTO's default.
    if (mask == 0xfffffff9.toInt()) {
      val it_queryString = queryString ?: throw Util.missingProperty("queryString", "queryString",
          reader)
      return SemanticAutocompleteRequestDto(it_queryString, userLanguage, limit)
    }
    val localConstructor: Constructor<SemanticAutocompleteRequestDto> = this.constructorRef ?:
        SemanticAutocompleteRequestDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    val it_queryString = queryString ?: throw Util.missingProperty("queryString", "queryString",
        reader)
    return localConstructor.newInstance(it_queryString, userLanguage, limit, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: SemanticAutocompleteRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("queryString")
    stringAdapter.toJson(writer, value.queryString)
    writer.name("userLanguage")
    nullableStringAdapter.toJson(writer, value.userLanguage)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value.limit)
    writer.endObject()
  }
}
