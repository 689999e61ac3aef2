/*
 * Reads and writes DuplicateSermonsResponseDto as a JSON object whose only property is a required
 * documents array. fromJson skips unknown keys and decodes every element through the
 * DuplicatedSermonDto adapter Moshi supplies. A null or missing documents value makes fromJson
 * throw.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DuplicateSermonsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DuplicateSermonsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documents")

  private val listOfDuplicatedSermonDtoAdapter: JsonAdapter<List<DuplicatedSermonDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DuplicatedSermonDto::class.java),
      emptySet(), "documents")

  /**
   * The capacity 49 is 21 prefix characters, the 27-character class name and 1 parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DuplicateSermonsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): DuplicateSermonsResponseDto {
    var documents: List<DuplicatedSermonDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // If documents appears more than once, the last value wins; an explicit null throws
          // unexpectedNull.
          documents = listOfDuplicatedSermonDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("documents", "documents", reader)
        }
      }
    }
    reader.endObject()
    // Construction waits until endObject, so a missing documents key is reported only here.
    return DuplicateSermonsResponseDto(
        documents = documents ?: throw Util.missingProperty("documents", "documents", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DuplicateSermonsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documents")
    listOfDuplicatedSermonDtoAdapter.toJson(writer, value_.documents)
    writer.endObject()
  }
}
