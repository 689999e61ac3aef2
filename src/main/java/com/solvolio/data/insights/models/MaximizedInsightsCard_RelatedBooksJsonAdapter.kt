/*
 * Reads and writes MaximizedInsightsCard.RelatedBooks as an object whose only recognized key,
 * "type", holds resourceType, with the string handled by Moshi's String adapter. This adapter is
 * stricter than the factory adapter. It throws on a null or missing "type" and on writing a null
 * value, where the factory would return null or fall back to an empty string.
 */
package com.solvolio.data.insights.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MaximizedInsightsCard_RelatedBooksJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MaximizedInsightsCard.RelatedBooks>() {
  /**
   * selectName returns index 0 for "type" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  /**
   * "resourceType" is the property name passed along with the String type and an empty annotation
   * set.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceType")

  @OptIn(ExperimentalStdlibApi::class)
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("MaximizedInsightsCard.RelatedBooks").append(')')
  }

  public override fun fromJson(reader: JsonReader): MaximizedInsightsCard.RelatedBooks {
    reader.beginObject()
    var resourceType: String? = null
    while (reader.hasNext()) {
      // Unmatched names return -1, so both the name and its value are skipped.
      when (reader.selectName(options)) {
        0 -> {
          resourceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceType",
              "type", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no "type" key, such as {}, throws missingProperty here after the object has
    // been fully read.
    return MaximizedInsightsCard.RelatedBooks(
        resourceType = resourceType ?: throw Util.missingProperty("resourceType", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MaximizedInsightsCard.RelatedBooks?) {
    if (value == null) {
      // Null values are rejected here, so a nullable field needs nullSafe() wrapped around this
      // adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.resourceType)
    writer.endObject()
  }
}
