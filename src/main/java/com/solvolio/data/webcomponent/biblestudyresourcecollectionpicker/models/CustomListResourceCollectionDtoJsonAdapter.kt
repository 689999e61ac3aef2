/*
 * Converts CustomListResourceCollectionDto to and from a JSON object with a required "resourceIds"
 * array and an optional "resourceDisplayTitles" array, both read through Moshi List<String>
 * adapters. fromJson skips unknown names, rejects a null or missing resourceIds, and passes
 * resourceDisplayTitles through as read.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CustomListResourceCollectionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomListResourceCollectionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceIds",
      "resourceDisplayTitles")

  /**
   * Both list adapters are requested for the same List<String> type; only the Kotlin nullability
   * differs, and the checks in fromJson enforce it.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "resourceIds")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "resourceDisplayTitles")

  /**
   * 53 = 21 for "GeneratedJsonAdapter(" + 31 for the class name + 1 for ")".
   */
  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CustomListResourceCollectionDto").append(')') }

  public override fun fromJson(reader: JsonReader): CustomListResourceCollectionDto {
    var resourceIds: List<String>? = null
    var resourceDisplayTitles: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resourceIds = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("resourceIds", "resourceIds", reader)
        // Null and absence are not told apart; either yields null, matching the declared default.
        1 -> resourceDisplayTitles = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CustomListResourceCollectionDto(
        resourceIds = resourceIds ?: throw Util.missingProperty("resourceIds", "resourceIds",
            reader),
        resourceDisplayTitles = resourceDisplayTitles,
        )
  }

  public override fun toJson(writer: JsonWriter, value_: CustomListResourceCollectionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceIds")
    listOfStringAdapter.toJson(writer, value_.resourceIds)
    writer.name("resourceDisplayTitles")
    // A null list is handed to the writer as null; whether the name then appears depends on the
    // writer's serializeNulls setting.
    nullableListOfStringAdapter.toJson(writer, value_.resourceDisplayTitles)
    writer.endObject()
  }
}
