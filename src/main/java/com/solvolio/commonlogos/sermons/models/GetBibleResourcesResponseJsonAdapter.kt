/*
 * Converts between GetBibleResourcesResponse and a JSON object with five keys. fromJson reads the
 * keys in any order into nullable locals and builds the object only after the closing brace, so
 * the required-field checks see the whole object. toJson writes all five keys in a fixed order.
 * Both adapter fields are created once per instance and are used in both directions.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GetBibleResourcesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetBibleResourcesResponse>() {
  /**
   * The index of each name here is the number matched by the when branches in fromJson, so
   * reordering or inserting a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "abbreviatedTitle",
      "series", "coverUrl")

  /**
   * This one adapter serves both required String fields, id and coverUrl, even though it is
   * labeled "id".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  public override fun toString(): String = "GeneratedJsonAdapter(" +
      "GetBibleResourcesResponse" + ")"

  public override fun fromJson(reader: JsonReader): GetBibleResourcesResponse {
    var id: String? = null
    var title: String? = null
    var abbreviatedTitle: String? = null
    var series: String? = null
    var coverUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails at once. If a key repeats, the later value
        // overwrites the earlier one.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> abbreviatedTitle = nullableStringAdapter.fromJson(reader)
        3 -> series = nullableStringAdapter.fromJson(reader)
        4 -> coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverUrl",
            "coverUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: consuming the value as well keeps the reader lined up on the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetBibleResourcesResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        abbreviatedTitle = abbreviatedTitle,
        series = series,
        coverUrl = coverUrl ?: throw Util.missingProperty("coverUrl", "coverUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetBibleResourcesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("abbreviatedTitle")
    nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
    writer.name("series")
    nullableStringAdapter.toJson(writer, value_.series)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.endObject()
  }
}
