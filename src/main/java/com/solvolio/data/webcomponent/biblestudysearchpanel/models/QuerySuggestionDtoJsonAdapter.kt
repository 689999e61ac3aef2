/*
 * Reads and writes the query suggestion object, in which both fields are optional. fromJson tracks
 * which names actually appeared using a bit mask. When both appear it calls the normal
 * constructor. Otherwise it calls the Kotlin defaults constructor through reflection, so omitted
 * fields take their declared defaults. The reflected constructor is cached in a volatile field
 * shared across calls.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class QuerySuggestionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<QuerySuggestionDto>() {
  /**
   * Caches the synthetic defaults constructor after its first lookup, so later partial objects
   * skip the reflection search.
   */
  @Volatile
  private var constructorRef: Constructor<QuerySuggestionDto>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("queryLanguageSuggestion",
      "shouldSuggestAiBibleSearch")

  private val nullableQueryLanguageSuggestionDtoAdapter: JsonAdapter<QueryLanguageSuggestionDto?> =
      moshi.adapter(QueryLanguageSuggestionDto::class.java, emptySet(), "queryLanguageSuggestion")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "shouldSuggestAiBibleSearch")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("QuerySuggestionDto").append(')') }

  public override fun fromJson(reader: JsonReader): QuerySuggestionDto {
    var queryLanguageSuggestion: QueryLanguageSuggestionDto? = null
    var shouldSuggestAiBibleSearch: Boolean? = null
    // Every bit starts set, and each field found clears its own bit. A set bit later tells the
    // defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          queryLanguageSuggestion = nullableQueryLanguageSuggestionDtoAdapter.fromJson(reader)
          // This clears bit 0. An explicit JSON null still counts as present and stays null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          shouldSuggestAiBibleSearch = nullableBooleanAdapter.fromJson(reader)
          // Clearing bit 1 marks shouldSuggestAiBibleSearch as present. For example, if only this
          // field appears, the mask ends as 0xfffffffd with bit 0 still set.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared, so every field was supplied and no defaults are
    // needed.
    return if (mask0 == 0xfffffffc.toInt()) {
      QuerySuggestionDto(
        queryLanguageSuggestion = queryLanguageSuggestion,
        shouldSuggestAiBibleSearch = shouldSuggestAiBibleSearch
      )
    } else {
      // The synthetic constructor takes both fields, then the mask and a marker argument. The
      // marker is passed as null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<QuerySuggestionDto> = this.constructorRef ?:
          QuerySuggestionDto::class.java.getDeclaredConstructor(QueryLanguageSuggestionDto::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The set bits in the mask select which arguments are ignored in favour of defaults. For
      // example, 0xfffffffd uses the default for queryLanguageSuggestion.
      localConstructor.newInstance(queryLanguageSuggestion,
          shouldSuggestAiBibleSearch, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: QuerySuggestionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("queryLanguageSuggestion")
    // A null field is written through the nullable adapter rather than skipped, so both names
    // always appear in the output.
    nullableQueryLanguageSuggestionDtoAdapter.toJson(writer, value_.queryLanguageSuggestion)
    writer.name("shouldSuggestAiBibleSearch")
    nullableBooleanAdapter.toJson(writer, value_.shouldSuggestAiBibleSearch)
    writer.endObject()
  }
}
