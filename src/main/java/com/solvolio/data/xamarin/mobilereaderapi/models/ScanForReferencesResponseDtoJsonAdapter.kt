/*
 * Converts ScanForReferencesResponseDto to and from a JSON object with one known key,
 * "references". The list contents are handed to a Moshi adapter for List<DetectedReferenceDto>.
 * fromJson skips every other name and requires the key to be present and non-null; toJson writes
 * the key back through the same list adapter.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScanForReferencesResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScanForReferencesResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("references")

  /**
   * The adapter is built once for the parameterized List type, so each element is read by whatever
   * adapter Moshi supplies for DetectedReferenceDto.
   */
  private val listOfDetectedReferenceDtoAdapter:
      JsonAdapter<List<DetectedReferenceDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DetectedReferenceDto::class.java),
      emptySet(), "references")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ScanForReferencesResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): ScanForReferencesResponseDto {
    var references: List<DetectedReferenceDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once; a repeated key replaces the earlier list.
        0 -> references = listOfDetectedReferenceDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("references", "references", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs only after endObject, so an input such as {} is read fully and then
    // rejected.
    return ScanForReferencesResponseDto(
        references = references ?: throw Util.missingProperty("references", "references", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ScanForReferencesResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("references")
    listOfDetectedReferenceDtoAdapter.toJson(writer, value.references)
    writer.endObject()
  }
}
