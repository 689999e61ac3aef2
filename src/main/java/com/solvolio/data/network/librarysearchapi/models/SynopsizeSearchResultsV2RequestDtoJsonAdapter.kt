/*
 * Converts SynopsizeSearchResultsV2RequestDto to and from a JSON object with six keys, reading
 * each value through an adapter taken from the Moshi instance at construction. fromJson clears one
 * bit per key it meets. It then calls the primary constructor when all six keys were seen.
 * Otherwise it calls the default-arguments constructor with that mask, which is looked up once and
 * cached in constructorRef. toJson writes all six keys in declaration order and throws on a null
 * value.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SynopsizeSearchResultsV2RequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SynopsizeSearchResultsV2RequestDto>() {
  /**
   * The position of each name is the index that selectName returns, and the when branches in
   * fromJson and the mask bits 0x01 through 0x20 follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "queryString",
      "userLanguage", "searchResults", "resourceFilter", "useBetaAssistant")

  private val nullableSearchKindAdapter: JsonAdapter<SearchKind?> =
      moshi.adapter(SearchKind::class.java, emptySet(), "kind")

  /**
   * A single string adapter decodes and encodes both queryString and userLanguage.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "queryString")

  private val nullableListOfSearchResultDtoAdapter:
      JsonAdapter<List<SearchResultDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchResultDto::class.java),
      emptySet(), "searchResults")

  private val nullableResourceFilterDtoAdapter: JsonAdapter<ResourceFilterDto?> =
      moshi.adapter(ResourceFilterDto::class.java, emptySet(), "resourceFilter")

  /**
   * Uses the boxed Boolean so that null can be held, and so that the type matches the nullable
   * Boolean parameter in the constructor signature.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "useBetaAssistant")

  /**
   * Cached after the first read that misses a key; concurrent lookups find the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SynopsizeSearchResultsV2RequestDto>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("SynopsizeSearchResultsV2RequestDto").append(')')
      }

  override
      fun fromJson(reader: JsonReader): SynopsizeSearchResultsV2RequestDto? {
      // Starts with every bit set. A key that is read clears its bit even if its value is JSON
      // null, so only keys absent from the body keep their bit set.
      var mask0 = -1
      reader.beginObject()
      var kind: SearchKind? = null
      var queryString: String? = null
      var userLanguage: String? = null
      var searchResults: List<SearchResultDto>? = null
      var resourceFilter: ResourceFilterDto? = null
      var useBetaAssistant: Boolean? = null
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            kind = nullableSearchKindAdapter.fromJson(reader)
            mask0 = mask0 and (0x01.inv())
          }
          1 -> {
            queryString = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (0x02.inv())
          }
          2 -> {
            userLanguage = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (0x04.inv())
          }
          3 -> {
            searchResults = nullableListOfSearchResultDtoAdapter.fromJson(reader)
            mask0 = mask0 and (0x08.inv())
          }
          4 -> {
            resourceFilter = nullableResourceFilterDtoAdapter.fromJson(reader)
            mask0 = mask0 and (0x10.inv())
          }
          5 -> {
            useBetaAssistant = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and (0x20.inv())
          }
        }
      }
      reader.endObject()
      // 0xffffffc0 means the low six bits, 0x3f, were all cleared. Example: a body with only kind
      // and queryString leaves 0xfffffffc, so the defaults path runs. Since every parameter of the
      // DTO defaults to null, the other four fields end up null.
      return if (mask0 == 0xffffffc0.toInt()) {
        SynopsizeSearchResultsV2RequestDto(
            kind = kind,
            queryString = queryString,
            userLanguage = userLanguage,
            searchResults = searchResults,
            resourceFilter = resourceFilter,
            useBetaAssistant = useBetaAssistant
        )
      } else {
        // The parameter types must follow the DTO's parameter order, then the Int mask and the
        // marker type. If they do not match, getDeclaredConstructor throws NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<SynopsizeSearchResultsV2RequestDto> =
          this.constructorRef ?:
            (SynopsizeSearchResultsV2RequestDto::class.java.getDeclaredConstructor(
          SearchKind::class.java,
          String::class.java,
          String::class.java,
          List::class.java,
          ResourceFilterDto::class.java,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)).also {
              this.constructorRef = it
            }
        // The trailing null fills the marker parameter; mask0 selects which parameters receive
        // their defaults.
        localConstructor.newInstance(
            kind,
            queryString,
            userLanguage,
            searchResults,
            resourceFilter,
            useBetaAssistant,
            mask0,
            null
        )
      }
    }

  override
      fun toJson(writer: JsonWriter, value_: SynopsizeSearchResultsV2RequestDto?) {
      // A null DTO is refused instead of being written as JSON null; wrapping with nullSafe()
      // handles that case.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Null fields are still passed to their adapters with their names, so the output keeps the
      // key order of options.
      writer.beginObject()
      writer.name("kind")
      nullableSearchKindAdapter.toJson(writer, value_.kind)
      writer.name("queryString")
      nullableStringAdapter.toJson(writer, value_.queryString)
      writer.name("userLanguage")
      nullableStringAdapter.toJson(writer, value_.userLanguage)
      writer.name("searchResults")
      nullableListOfSearchResultDtoAdapter.toJson(writer, value_.searchResults)
      writer.name("resourceFilter")
      nullableResourceFilterDtoAdapter.toJson(writer, value_.resourceFilter)
      writer.name("useBetaAssistant")
      nullableBooleanAdapter.toJson(writer, value_.useBetaAssistant)
      writer.endObject()
    }
}
