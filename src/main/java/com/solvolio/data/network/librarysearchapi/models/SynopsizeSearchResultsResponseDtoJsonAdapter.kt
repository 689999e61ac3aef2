/*
 * Converts SynopsizeSearchResultsResponseDto to and from a JSON object with the keys richTextXml,
 * citations, shouldSuggestAiBibleSearch and usage. Each value goes through its own adapter, which
 * is taken from the Moshi instance at construction. fromJson records in a bitmask which keys
 * appeared. It then builds the object with the primary constructor, or with Kotlin's
 * default-arguments constructor when any key was missing. toJson writes the same four keys in the
 * same order and refuses a null value.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SynopsizeSearchResultsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SynopsizeSearchResultsResponseDto>() {
  /**
   * selectName returns an index into this list, so the order here must match the when branches in
   * fromJson: 0 richTextXml, 1 citations, 2 shouldSuggestAiBibleSearch, 3 usage.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("richTextXml", "citations",
      "shouldSuggestAiBibleSearch", "usage")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "richTextXml")

  private val nullableListOfCitationDtoAdapter:
      JsonAdapter<List<CitationDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CitationDto::class.java),
      emptySet(), "citations")

  /**
   * Uses the boxed Boolean so that a JSON null can be held, and so that the type matches the
   * nullable Boolean parameter in the constructor lookup below.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "shouldSuggestAiBibleSearch")

  private val nullableSearchUsageDtoAdapter: JsonAdapter<SearchUsageDto?> =
      moshi.adapter(SearchUsageDto::class.java, emptySet(), "usage")

  /**
   * Set on the first read that lacks a key. Concurrent reads may each look it up, but they get the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SynopsizeSearchResultsResponseDto>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("SynopsizeSearchResultsResponseDto").append(')')
      }

  override
      fun fromJson(reader: JsonReader): SynopsizeSearchResultsResponseDto? {
      // All bits start set, and each key that is read clears its own bit. This happens even when
      // the value is JSON null, so a set bit means the key was absent and its parameter should
      // take its default.
      var mask0 = -1
      reader.beginObject()
      var richTextXml: String? = null
      var citations: List<CitationDto>? = null
      var shouldSuggestAiBibleSearch: Boolean? = null
      var usage: SearchUsageDto? = null
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            richTextXml = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (0x01.inv())
          }
          1 -> {
            citations = nullableListOfCitationDtoAdapter.fromJson(reader)
            mask0 = mask0 and (0x02.inv())
          }
          2 -> {
            shouldSuggestAiBibleSearch = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and (0x04.inv())
          }
          3 -> {
            usage = nullableSearchUsageDtoAdapter.fromJson(reader)
            mask0 = mask0 and (0x08.inv())
          }
        }
      }
      reader.endObject()
      // 0xfffffff0 means all four low bits were cleared. Example: a body with only richTextXml and
      // usage leaves mask0 at 0xfffffff6. The else branch then runs, and citations and
      // shouldSuggestAiBibleSearch take their declared defaults.
      return if (mask0 == 0xfffffff0.toInt()) {
        SynopsizeSearchResultsResponseDto(
            richTextXml = richTextXml,
            citations = citations,
            shouldSuggestAiBibleSearch = shouldSuggestAiBibleSearch,
            usage = usage
        )
      } else {
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<SynopsizeSearchResultsResponseDto> =
          this.constructorRef ?:
            (SynopsizeSearchResultsResponseDto::class.java.getDeclaredConstructor(
          String::class.java,
          List::class.java,
          Boolean::class.javaObjectType,
          SearchUsageDto::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)).also {
              this.constructorRef = it
            }
        // The mask tells the constructor which parameters to default, and the trailing null fills
        // the marker parameter.
        localConstructor.newInstance(
            richTextXml,
            citations,
            shouldSuggestAiBibleSearch,
            usage,
            mask0,
            null
        )
      }
    }

  override
      fun toJson(writer: JsonWriter, value_: SynopsizeSearchResultsResponseDto?) {
      // Null is rejected rather than written; a caller that needs a JSON null must wrap this
      // adapter with nullSafe().
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("richTextXml")
      nullableStringAdapter.toJson(writer, value_.richTextXml)
      writer.name("citations")
      nullableListOfCitationDtoAdapter.toJson(writer, value_.citations)
      writer.name("shouldSuggestAiBibleSearch")
      nullableBooleanAdapter.toJson(writer, value_.shouldSuggestAiBibleSearch)
      writer.name("usage")
      nullableSearchUsageDtoAdapter.toJson(writer, value_.usage)
      writer.endObject()
    }
}
