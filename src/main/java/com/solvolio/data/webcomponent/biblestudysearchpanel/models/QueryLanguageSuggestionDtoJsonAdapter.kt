/*
 * Reads and writes a language suggestion as a JSON object with two required fields. Both values go
 * through child adapters that the Moshi instance supplies once at construction. fromJson collects
 * the fields in any order, ignores unknown names and fails if either field is null or absent.
 * toJson always writes detectedLanguage first and alternatives second.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class QueryLanguageSuggestionDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<QueryLanguageSuggestionDto>() {
  /**
   * Index 0 maps to detectedLanguage and index 1 to alternatives, and the when branches below rely
   * on exactly this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("detectedLanguage", "alternatives")

  private val languageDtoAdapter: JsonAdapter<LanguageDto> = moshi.adapter(LanguageDto::class.java,
      emptySet(), "detectedLanguage")

  private val listOfLanguageDtoAdapter: JsonAdapter<List<LanguageDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LanguageDto::class.java),
      emptySet(), "alternatives")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("QueryLanguageSuggestionDto").append(')') }

  public override fun fromJson(reader: JsonReader): QueryLanguageSuggestionDto {
    var detectedLanguage: LanguageDto? = null
    var alternatives: List<LanguageDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is rejected here rather than left for the missing check, so the error
        // says the value was null.
        0 -> detectedLanguage = languageDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("detectedLanguage", "detectedLanguage", reader)
        // An empty array is accepted and yields an empty list. Only null is refused.
        1 -> alternatives = listOfLanguageDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("alternatives", "alternatives", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each field still null at this point was never present in the object, so a missing-property
    // error is thrown instead of building a partial object.
    return QueryLanguageSuggestionDto(
        detectedLanguage = detectedLanguage ?: throw Util.missingProperty("detectedLanguage",
            "detectedLanguage", reader),
        alternatives = alternatives ?: throw Util.missingProperty("alternatives", "alternatives",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: QueryLanguageSuggestionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detectedLanguage")
    languageDtoAdapter.toJson(writer, value_.detectedLanguage)
    writer.name("alternatives")
    listOfLanguageDtoAdapter.toJson(writer, value_.alternatives)
    writer.endObject()
  }
}
