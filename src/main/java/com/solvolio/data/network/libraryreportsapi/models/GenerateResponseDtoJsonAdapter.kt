/*
 * Converts GenerateResponseDto to and from JSON with Moshi. fromJson reads the object, keeps only
 * the sections member, and skips all others. It fails if sections is explicitly null or absent.
 * toJson writes a single sections member and rejects a null top-level value.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GenerateResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GenerateResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sections")

  /**
   * The parameterized List type keeps elements typed as SectionOutputDto.
   */
  private val listOfSectionOutputDtoAdapter: JsonAdapter<List<SectionOutputDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SectionOutputDto::class.java),
      emptySet(), "sections")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GenerateResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): GenerateResponseDto {
    var sections: List<SectionOutputDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate sections member replaces the earlier one; an explicit null throws at
        // once.
        0 -> sections = listOfSectionOutputDtoAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("sections", "sections", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown members are skipped by name and value so that extra response fields do not
          // break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches this point with sections still null and throws missingProperty.
    return GenerateResponseDto(
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GenerateResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sections")
    listOfSectionOutputDtoAdapter.toJson(writer, value_.sections)
    writer.endObject()
  }
}
