/*
 * Converts AllSearchResourceResultDto to and from a JSON object with the keys rank and result,
 * handing each value to a Moshi adapter fetched once in the constructor. fromJson accepts the keys
 * in any order and builds the DTO only after the object closes, so both keys are required. toJson
 * always writes both keys.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] generated for [AllSearchResourceResultDto].
 */
public class AllSearchResourceResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AllSearchResourceResultDto>() {
  /**
   * selectName returns the position of a matched key in this list: 0 for rank, 1 for result, and
   * -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "result")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "rank")

  private val resourceArticleSearchResultDtoAdapter:
      JsonAdapter<ResourceArticleSearchResultDto> = moshi.adapter(ResourceArticleSearchResultDto::class.java,
      emptySet(), "result")

  /**
   * The capacity 48 is the exact length of the built text: a 21 character prefix, the 26 character
   * class name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AllSearchResourceResultDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): AllSearchResourceResultDto {
    var rank: Double? = null
    var result: ResourceArticleSearchResultDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails at once. A repeated rank key overwrites the earlier value.
          rank =
              doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
        }
        1 -> {
          result = resourceArticleSearchResultDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("result", "result", reader)
        }
        -1 -> {
          // Unknown keys are consumed together with their values so the loop can move on to the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object closed without a rank or result key, missingProperty is raised naming that
    // field.
    return AllSearchResourceResultDto(
      rank = rank ?: throw Util.missingProperty("rank", "rank", reader),
      result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AllSearchResourceResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    doubleAdapter.toJson(writer, value_.rank)
    writer.name("result")
    resourceArticleSearchResultDtoAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
