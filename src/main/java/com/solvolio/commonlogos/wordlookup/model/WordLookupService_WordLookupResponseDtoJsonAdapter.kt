/*
 * Converts WordLookupService.WordLookupResponseDto to and from a JSON object whose single member,
 * wordDataList, is required. The list is handled by a Moshi adapter built from the parameterized
 * type List<WordData>. Because this type has no default values, the adapter has no bit mask or
 * reflective constructor.
 */
package com.solvolio.commonlogos.wordlookup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class WordLookupService_WordLookupResponseDtoJsonAdapter : JsonAdapter<WordLookupService.WordLookupResponseDto> {
  private val options: JsonReader.Options = JsonReader.Options.of("wordDataList")

  private val listOfNullableWordDataAdapter: JsonAdapter<List<WordData>>

  constructor(moshi: Moshi) {
    val type: Type = Types.newParameterizedType(List::class.java, WordData::class.java)
    this.listOfNullableWordDataAdapter = moshi.adapter(type, emptySet(), "wordDataList")
  }

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("WordLookupService.WordLookupResponseDto")
      append(')') }

  override fun fromJson(reader: JsonReader): WordLookupService.WordLookupResponseDto {
    var wordDataList: List<WordData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for wordDataList fails immediately through unexpectedNull.
        0 -> wordDataList = listOfNullableWordDataAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("wordDataList", "wordDataList", reader)
      }
    }
    reader.endObject()
    // A missing wordDataList member fails with missingProperty once the object ends, so an empty
    // JSON object is rejected rather than producing an empty list.
    return WordLookupService.WordLookupResponseDto(
        wordDataList = wordDataList ?: throw Util.missingProperty("wordDataList", "wordDataList", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WordLookupService.WordLookupResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wordDataList")
    // The list is always written under its name, using the same adapter that reads it.
    listOfNullableWordDataAdapter.toJson(writer, value_.wordDataList)
    writer.endObject()
  }
}
