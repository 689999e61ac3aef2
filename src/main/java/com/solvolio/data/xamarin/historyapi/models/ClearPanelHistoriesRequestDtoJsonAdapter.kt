/*
 * Reads and writes ClearPanelHistoriesRequestDto as a JSON object with one key, parentIdsToKeep,
 * holding a string list. Both directions pass the list itself to one Moshi list adapter, and
 * reading requires the key to be present and non-null.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ClearPanelHistoriesRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClearPanelHistoriesRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("parentIdsToKeep")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "parentIdsToKeep")

  /**
   * 51 is the exact result length: 21 prefix characters, 29 for the name, 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ClearPanelHistoriesRequestDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): ClearPanelHistoriesRequestDto {
    var parentIdsToKeep: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here. If the key repeats, the last value wins
          // because the variable is simply overwritten.
          parentIdsToKeep = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("parentIdsToKeep", "parentIdsToKeep", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key, including an empty object {}, leaves the variable null and fails here instead
    // of building the DTO.
    return ClearPanelHistoriesRequestDto(
        parentIdsToKeep = parentIdsToKeep ?: throw Util.missingProperty("parentIdsToKeep",
            "parentIdsToKeep", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ClearPanelHistoriesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parentIdsToKeep")
    listOfStringAdapter.toJson(writer, value_.parentIdsToKeep)
    writer.endObject()
  }
}
