/*
 * Reads and writes CreateSermonDocumentsResponseDto as a JSON object with a single required
 * documents array. fromJson skips unknown keys, keeps the last documents value seen, and builds
 * the DTO only after endObject. Each list element is handled by the SermonResponseDto adapter that
 * Moshi supplies.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateSermonDocumentsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateSermonDocumentsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documents")

  private val listOfSermonResponseDtoAdapter: JsonAdapter<List<SermonResponseDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SermonResponseDto::class.java),
      emptySet(), "documents")

  /**
   * The capacity 54 is 21 characters of prefix, the 32-character class name and 1 parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("CreateSermonDocumentsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): CreateSermonDocumentsResponseDto {
    var documents: List<SermonResponseDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null for documents fails at once with unexpectedNull.
          documents = listOfSermonResponseDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("documents", "documents", reader)
        }
      }
    }
    reader.endObject()
    // A missing documents key is caught only here, after the whole object has been consumed, and
    // raises missingProperty.
    return CreateSermonDocumentsResponseDto(
        documents = documents ?: throw Util.missingProperty("documents", "documents", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateSermonDocumentsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documents")
    listOfSermonResponseDtoAdapter.toJson(writer, value_.documents)
    writer.endObject()
  }
}
