/*
 * Reads and writes a FactbookSearchResultsDto as a JSON object with a single required key,
 * "groups", which holds a list. The list itself goes through a List<FactbookSearchResultGroupDto>
 * adapter that is built once in the constructor. fromJson skips unknown keys and fails when
 * "groups" is absent or null, while toJson always emits "groups".
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FactbookSearchResultsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FactbookSearchResultsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groups")

  /**
   * How each list element is converted is left to whatever adapter the Moshi instance supplies for
   * FactbookSearchResultGroupDto.
   */
  private val listOfFactbookSearchResultGroupDtoAdapter:
      JsonAdapter<List<FactbookSearchResultGroupDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FactbookSearchResultGroupDto::class.java), emptySet(), "groups")

  /**
   * The capacity of 46 equals the output length: 21 characters for "GeneratedJsonAdapter(", 24 for
   * the class name and 1 for ")".
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("FactbookSearchResultsDto").append(')') }

  public override fun fromJson(reader: JsonReader): FactbookSearchResultsDto {
    var groups: List<FactbookSearchResultGroupDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, but a missing key only fails after endObject. If the
        // key repeats, the later list overwrites the earlier one.
        0 -> groups = listOfFactbookSearchResultGroupDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("groups", "groups", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FactbookSearchResultsDto(
        groups = groups ?: throw Util.missingProperty("groups", "groups", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: FactbookSearchResultsDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groups")
    listOfFactbookSearchResultGroupDtoAdapter.toJson(writer, `value`.groups)
    writer.endObject()
  }
}
