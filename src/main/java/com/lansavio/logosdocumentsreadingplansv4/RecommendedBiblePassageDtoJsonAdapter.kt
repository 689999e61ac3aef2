/*
 * Converts RecommendedBiblePassageDto to and from JSON. Reading walks the object once. Each
 * recognised key is routed to a String, List<String> or Int adapter taken from the supplied Moshi,
 * and any other key is skipped together with its value. Every field is optional, so an absent key
 * and a JSON null both leave the field null, and neither raises an error. Writing passes all six
 * fields to their adapters in a fixed order, whether or not they are null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RecommendedBiblePassageDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecommendedBiblePassageDto>() {
  /**
   * Positions 0 to 5 in this table are the indices that the when in fromJson maps to fields, so
   * reordering one without the other assigns values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "title", "subtitle",
      "references", "chapters", "minutes")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "references")

  /**
   * javaObjectType picks the boxed Integer, which a nullable Int needs, and this one instance
   * serves both chapters and minutes.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "chapters")

  override fun toString(): String = "GeneratedJsonAdapter(RecommendedBiblePassageDto)"

  override fun fromJson(reader: JsonReader): RecommendedBiblePassageDto {
    var name: String? = null
    var title: String? = null
    var subtitle: String? = null
    var references: List<String>? = null
    var chapters: Int? = null
    var minutes: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here: a JSON null stays null, just like an absent key.
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> subtitle = nullableStringAdapter.fromJson(reader)
        3 -> references = nullableListOfStringAdapter.fromJson(reader)
        4 -> chapters = nullableIntAdapter.fromJson(reader)
        5 -> minutes = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RecommendedBiblePassageDto(
        name = name,
        title = title,
        subtitle = subtitle,
        references = references,
        chapters = chapters,
        minutes = minutes
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecommendedBiblePassageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("references")
    nullableListOfStringAdapter.toJson(writer, value_.references)
    writer.name("chapters")
    nullableIntAdapter.toJson(writer, value_.chapters)
    writer.name("minutes")
    nullableIntAdapter.toJson(writer, value_.minutes)
    writer.endObject()
  }
}
