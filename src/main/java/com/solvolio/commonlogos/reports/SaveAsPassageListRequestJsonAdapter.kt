/*
 * Converts SaveAsPassageListRequest to and from a JSON object keyed sectionTitle and
 * referenceGroups, using Moshi adapters for String and ReferenceGroupsDto. fromJson accepts the
 * names in any order, skips unknown names and requires both keys with non-null values. toJson
 * always writes both keys in a fixed order.
 */
package com.solvolio.commonlogos.reports

import com.solvolio.data.network.libraryreportsapi.models.ReferenceGroupsDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("RedundantVisibilityModifier", "DEPRECATION", "MemberVisibilityCanBePrivate")
public class SaveAsPassageListRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SaveAsPassageListRequest>() {
  /**
   * The order of names fixes the indexes selectName returns: 0 for sectionTitle, 1 for
   * referenceGroups and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sectionTitle",
      "referenceGroups")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sectionTitle")

  private val referenceGroupsDtoAdapter: JsonAdapter<ReferenceGroupsDto> =
      moshi.adapter(ReferenceGroupsDto::class.java, emptySet(), "referenceGroups")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SaveAsPassageListRequest").append(')') }

  public override fun fromJson(reader: JsonReader): SaveAsPassageListRequest {
    reader.beginObject()
    var sectionTitle: String? = null
    var referenceGroups: ReferenceGroupsDto? = null
    // A repeated key overwrites its earlier value, so the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with unexpectedNull, while a key that never appears
        // fails after endObject with missingProperty.
        0 -> sectionTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionTitle",
            "sectionTitle", reader)
        1 -> referenceGroups = referenceGroupsDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("referenceGroups", "referenceGroups", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SaveAsPassageListRequest(
        sectionTitle = sectionTitle ?: throw Util.missingProperty("sectionTitle", "sectionTitle",
            reader),
        referenceGroups = referenceGroups ?: throw Util.missingProperty("referenceGroups",
            "referenceGroups", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SaveAsPassageListRequest?) {
    // A null value is rejected; wrapping the adapter with nullSafe makes it write JSON null
    // instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sectionTitle")
    stringAdapter.toJson(writer, value.sectionTitle)
    writer.name("referenceGroups")
    referenceGroupsDtoAdapter.toJson(writer, value.referenceGroups)
    writer.endObject()
  }
}
