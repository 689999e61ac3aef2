/*
 * Reads and writes ReportMetadataDto, whose two properties, navigationItems and reportTitle, are
 * both required and non-null. Since there are no defaults, no mask or reflective constructor is
 * needed; fromJson collects values into nullable locals and builds the DTO directly. A JSON null
 * for either key fails as soon as it is read. A missing key fails only after the whole object has
 * been consumed. Unknown keys are skipped. toJson writes both names in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.solvolio.data.network.libraryreportsapi.models.*

@Suppress("DEPRECATION", "UNUSED_PARAMETER")
public class ReportMetadataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReportMetadataDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("navigationItems", "reportTitle")

  private val listOfNavigationItemDtoAdapter: JsonAdapter<List<NavigationItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NavigationItemDto::class.java),
      emptySet(), "navigationItems")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reportTitle")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ReportMetadataDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ReportMetadataDto {
    var navigationItems: List<NavigationItemDto>? = null
    var reportTitle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Util.unexpectedNull guards the case where the delegate returns null for a JSON null
          // token. If the key appears twice, the later value overwrites the earlier one.
          navigationItems = listOfNavigationItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("navigationItems", "navigationItems", reader)
        }
        1 -> {
          reportTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportTitle", "reportTitle", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Locals still null here mean the key never appeared. navigationItems is checked before
    // reportTitle, so when both are missing the error names navigationItems.
    return ReportMetadataDto(
        navigationItems = navigationItems ?: throw Util.missingProperty("navigationItems",
            "navigationItems", reader),
        reportTitle = reportTitle ?: throw Util.missingProperty("reportTitle", "reportTitle",
            reader)
    )
  }

  // Throws on a null DTO instead of writing null; wrapping the adapter with nullSafe is required
  // for that.
  override fun toJson(writer: JsonWriter, value_: ReportMetadataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("navigationItems")
    listOfNavigationItemDtoAdapter.toJson(writer, value_.navigationItems)
    writer.name("reportTitle")
    stringAdapter.toJson(writer, value_.reportTitle)
    writer.endObject()
  }
}
