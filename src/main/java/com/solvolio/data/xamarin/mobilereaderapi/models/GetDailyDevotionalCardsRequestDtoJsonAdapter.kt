/*
 * Converts GetDailyDevotionalCardsRequestDto to and from a JSON object whose one key,
 * "resourceIds", holds an array of strings. The list adapter is requested from Moshi for the
 * parameterized type List<String>. fromJson requires the key to be present and non-null before
 * calling the constructor directly.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A com.squareup.moshi.JsonAdapter for [GetDailyDevotionalCardsRequestDto].
 */
@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UnusedImport",
)
public class GetDailyDevotionalCardsRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetDailyDevotionalCardsRequestDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("resourceIds")

  /**
   * Types.newParameterizedType keeps the String element type, which List::class.java alone would
   * lose to erasure.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "resourceIds")

  /**
   * Capacity 55 is the exact length: 21 for the prefix, 33 for the class name and 1 for ")".
   */
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("GetDailyDevotionalCardsRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetDailyDevotionalCardsRequestDto {
    var resourceIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An empty array is accepted and yields an empty list; only a JSON null or a missing key
          // is rejected.
          resourceIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceIds",
              "resourceIds", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetDailyDevotionalCardsRequestDto(
      resourceIds = resourceIds ?: throw Util.missingProperty("resourceIds", "resourceIds", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetDailyDevotionalCardsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceIds")
    listOfStringAdapter.toJson(writer, value_.resourceIds)
    writer.endObject()
  }
}
