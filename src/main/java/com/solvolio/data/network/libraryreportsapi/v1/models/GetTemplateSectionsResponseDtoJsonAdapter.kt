/*
 * Reads and writes GetTemplateSectionsResponseDto as a JSON object holding one required sections
 * array, ignoring any other names on input. The list adapter is resolved once in the constructor
 * and reused for every read and write.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi JsonAdapter for [GetTemplateSectionsResponseDto].
 *
 */
public class GetTemplateSectionsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetTemplateSectionsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sections")

  /**
   * Built from a parameterized List<SectionInputDto> type, so Moshi supplies a collection adapter
   * that reads each element with the SectionInputDto adapter.
   */
  private val listOfSectionInputDtoAdapter: JsonAdapter<List<SectionInputDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SectionInputDto::class.java),
      emptySet(), "sections")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GetTemplateSectionsResponseDto").append(')')
    }

  override fun fromJson(reader: JsonReader): GetTemplateSectionsResponseDto {
    var sections: List<SectionInputDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for sections throws here, and a missing sections name throws after
          // endObject. An empty array is accepted as an empty list.
          sections = listOfSectionInputDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sections", "sections", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetTemplateSectionsResponseDto(
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GetTemplateSectionsResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sections")
    listOfSectionInputDtoAdapter.toJson(writer, value.sections)
    writer.endObject()
  }
}
