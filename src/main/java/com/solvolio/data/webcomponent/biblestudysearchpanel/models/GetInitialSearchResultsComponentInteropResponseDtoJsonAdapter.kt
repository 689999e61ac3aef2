/*
 * Converts between JSON objects and GetInitialSearchResultsComponentInteropResponseDto using
 * Moshi. fromJson matches each key against options and reads its value with that field's delegate
 * adapter. It also records in a bit mask which optional fields appeared. If all of them appeared
 * it calls the primary constructor; otherwise it calls a cached defaults constructor that fills in
 * the rest. toJson writes the eight fields in a fixed order through the same delegates, and only
 * initialSearchResults and queryText are required when reading.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("Unused")
public class GetInitialSearchResultsComponentInteropResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetInitialSearchResultsComponentInteropResponseDto>() {
  /**
   * Positions in this list are the indices selectName returns, so they must stay in the same order
   * as the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("initialSearchResults",
      "queryText", "usingSemanticEngine", "syntaxError", "hitsByResourceId", "querySuggestion",
      "resultsNotification", "immediateRetrySearchEngineKind")

  private val initialSearchResultsDtoAdapter: JsonAdapter<InitialSearchResultsDto> =
      moshi.adapter(InitialSearchResultsDto::class.java, emptySet(), "initialSearchResults")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "queryText")

  /**
   * Uses the boxed Boolean type so that a JSON null can be read and written as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "usingSemanticEngine")

  private val nullableSyntaxErrorDtoAdapter: JsonAdapter<SyntaxErrorDto?> =
      moshi.adapter(SyntaxErrorDto::class.java, emptySet(), "syntaxError")

  /**
   * Reads a JSON object whose keys are strings and whose values are arrays of hits.
   */
  private val nullableMapOfStringListOfSearchResultHitDtoAdapter:
      JsonAdapter<Map<String, List<SearchResultHitDto>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, SearchResultHitDto::class.java)), emptySet(),
      "hitsByResourceId")

  private val nullableQuerySuggestionDtoAdapter: JsonAdapter<QuerySuggestionDto?> =
      moshi.adapter(QuerySuggestionDto::class.java, emptySet(), "querySuggestion")

  private val nullableResultsNotificationKindAdapter: JsonAdapter<ResultsNotificationKind?> =
      moshi.adapter(ResultsNotificationKind::class.java, emptySet(), "resultsNotification")

  private val nullableSearchEngineKindAdapter: JsonAdapter<SearchEngineKind?> =
      moshi.adapter(SearchEngineKind::class.java, emptySet(), "immediateRetrySearchEngineKind")

  /**
   * The reflective defaults constructor is looked up the first time it is needed and then reused;
   * volatile makes a value written by one thread visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<GetInitialSearchResultsComponentInteropResponseDto>? = null

  override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(").append("GetInitialSearchResultsComponentInteropResponseDto").append(')')
  }

  @Suppress("Unchecked")
  override fun fromJson(reader: JsonReader): GetInitialSearchResultsComponentInteropResponseDto? {
    var initialSearchResults: InitialSearchResultsDto? = null
    var queryText: String? = null
    var usingSemanticEngine: Boolean? = null
    var syntaxError: SyntaxErrorDto? = null
    var hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null
    var querySuggestion: QuerySuggestionDto? = null
    var resultsNotification: ResultsNotificationKind? = null
    var immediateRetrySearchEngineKind: SearchEngineKind? = null
    // Each cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers are indices into options, and -1 means the name is unknown. Each optional
      // field clears its own bit (2 through 7) even when its value is an explicit JSON null, so a
      // present null overrides the default. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        // A required field given as JSON null fails here with unexpectedNull, while a field that
        // never appears is caught after the loop with missingProperty.
        0 -> initialSearchResults = initialSearchResultsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initialSearchResults", "initialSearchResults", reader)
        1 -> queryText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("queryText",
            "queryText", reader)
        2 -> {
          usingSemanticEngine = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          syntaxError = nullableSyntaxErrorDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          hitsByResourceId = nullableMapOfStringListOfSearchResultHitDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          querySuggestion = nullableQuerySuggestionDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          resultsNotification = nullableResultsNotificationKindAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          immediateRetrySearchEngineKind = nullableSearchEngineKindAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 2 through 7 add up to 252, so -1 with all six cleared is -253; bits 0 and 1 belong to
    // the required fields and are never cleared. For example, if only usingSemanticEngine appears,
    // mask0 is -1 and not 4, which is -5, and the defaults path is taken.
    if (mask0 == -253) {
      // All parameters with defaults are set, invoke the constructor directly.
      return GetInitialSearchResultsComponentInteropResponseDto(
          initialSearchResults = initialSearchResults ?: throw Util.missingProperty("initialSearchResults", "initialSearchResults", reader),
          queryText = queryText ?: throw Util.missingProperty("queryText", "queryText", reader),
          usingSemanticEngine = usingSemanticEngine,
          syntaxError = syntaxError,
          hitsByResourceId = hitsByResourceId,
          querySuggestion = querySuggestion,
          resultsNotification = resultsNotification,
          immediateRetrySearchEngineKind =
              immediateRetrySearchEngineKind)
    }
    // Some defaulted parameters are missing, use the synthetic defaults constructor.
    val localConstructor: Constructor<GetInitialSearchResultsComponentInteropResponseDto> =
        this.constructorRef ?: GetInitialSearchResultsComponentInteropResponseDto::class.java.getDeclaredConstructor(
            InitialSearchResultsDto::class.java, String::class.java, Boolean::class.javaObjectType,
            SyntaxErrorDto::class.java, Map::class.java, QuerySuggestionDto::class.java,
            ResultsNotificationKind::class.java, SearchEngineKind::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Kotlin's defaults constructor takes the mask and a trailing null marker. Each bit still set
    // makes the matching parameter take its declared default, so with -5, usingSemanticEngine is
    // the only optional field that keeps the value read.
    return localConstructor.newInstance(
        initialSearchResults ?: throw Util.missingProperty("initialSearchResults", "initialSearchResults", reader),
        queryText ?: throw Util.missingProperty("queryText", "queryText", reader),
        usingSemanticEngine,
        syntaxError,
        hitsByResourceId,
        querySuggestion,
        resultsNotification,
        immediateRetrySearchEngineKind,
        mask0,
        null)
  }

  /**
   * Every field name is written, nulls included; whether a null value actually appears in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: GetInitialSearchResultsComponentInteropResponseDto?) {
    // A null DTO is rejected; callers who want a JSON null written must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("initialSearchResults")
    initialSearchResultsDtoAdapter.toJson(writer, value_.initialSearchResults)
    writer.name("queryText")
    stringAdapter.toJson(writer, value_.queryText)
    writer.name("usingSemanticEngine")
    nullableBooleanAdapter.toJson(writer, value_.usingSemanticEngine)
    writer.name("syntaxError")
    nullableSyntaxErrorDtoAdapter.toJson(writer, value_.syntaxError)
    writer.name("hitsByResourceId")
    nullableMapOfStringListOfSearchResultHitDtoAdapter.toJson(writer, value_.hitsByResourceId)
    writer.name("querySuggestion")
    nullableQuerySuggestionDtoAdapter.toJson(writer, value_.querySuggestion)
    writer.name("resultsNotification")
    nullableResultsNotificationKindAdapter.toJson(writer, value_.resultsNotification)
    writer.name("immediateRetrySearchEngineKind")
    nullableSearchEngineKindAdapter.toJson(writer, value_.immediateRetrySearchEngineKind)
    writer.endObject()
  }
}
