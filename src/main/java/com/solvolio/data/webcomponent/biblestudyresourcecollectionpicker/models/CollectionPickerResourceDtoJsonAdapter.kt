/*
 * Reads and writes CollectionPickerResourceDto as a JSON object whose four members map one-to-one
 * onto the data class's properties. fromJson fills local variables while scanning names, then
 * checks the three required strings after the object closes; toJson writes all four members in
 * declaration order. One non-null string adapter serves the three required fields and a nullable
 * one serves abbreviatedTitle.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CollectionPickerResourceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CollectionPickerResourceDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "title",
      "displayTitle", "abbreviatedTitle")

  /**
   * Shared by resourceId, title and displayTitle, so a change here affects all three.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "abbreviatedTitle")

  /**
   * Capacity 49 is the exact length: 21 for "GeneratedJsonAdapter(", 27 for the class name, 1 for
   * ")".
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("CollectionPickerResourceDto").append(')') }

  public override fun fromJson(reader: JsonReader): CollectionPickerResourceDto {
    var resourceId: String? = null
    var title: String? = null
    var displayTitle: String? = null
    var abbreviatedTitle: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required string throws immediately; a repeated name overwrites the
        // earlier value, so the last one wins.
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("resourceId", "resourceId", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("title", "title", reader)
        2 -> displayTitle = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayTitle", "displayTitle", reader)
        // Absent and explicit null both leave null, which equals the declared default, so no
        // synthetic constructor is needed.
        3 -> abbreviatedTitle = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CollectionPickerResourceDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        displayTitle = displayTitle ?: throw Util.missingProperty("displayTitle", "displayTitle",
            reader),
        abbreviatedTitle = abbreviatedTitle,
        )
  }

  public override fun toJson(writer: JsonWriter, value_: CollectionPickerResourceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("displayTitle")
    stringAdapter.toJson(writer, value_.displayTitle)
    writer.name("abbreviatedTitle")
    nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
    writer.endObject()
  }
}
