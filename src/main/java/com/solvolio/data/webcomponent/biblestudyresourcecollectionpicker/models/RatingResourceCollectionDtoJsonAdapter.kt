/*
 * Converts RatingResourceCollectionDto to and from a JSON object with one integer field, "rating".
 * fromJson holds the value in a nullable local until the object closes and then builds the DTO.
 * toJson writes the same field back, handing the number itself to the Int adapter from Moshi.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RatingResourceCollectionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RatingResourceCollectionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rating")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rating")

  override fun toString(): String {
    return buildString {
      append("GeneratedJsonAdapter(").append("RatingResourceCollectionDto").append(')')
      }
  }


  public override fun fromJson(reader: JsonReader): RatingResourceCollectionDto {
    var rating: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // rating
          rating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown fields are consumed and dropped, so a payload with extra names still parses.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "rating" never appeared, the local is still null and missingProperty throws, so an empty
    // object {} fails.
    return RatingResourceCollectionDto(
      rating = rating ?: throw Util.missingProperty("rating", "rating", reader)
    )
  }


  public override fun toJson(writer: JsonWriter, value_: RatingResourceCollectionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rating")
    intAdapter.toJson(writer, value_.rating)
    writer.endObject()
  }
}
