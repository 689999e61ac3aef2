/*
 * Converts EmptyStateDashboardCardDto to and from a JSON object whose only known key, plans, holds
 * an array of EmptyStateDashboardCardPlanDto. Decoding and encoding of the elements are delegated
 * to the list adapter that Moshi returns. An absent or null plans value yields a null list.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class EmptyStateDashboardCardDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<EmptyStateDashboardCardDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plans")

  /**
   * Built from List<EmptyStateDashboardCardPlanDto> as a parameterized type so that Moshi can
   * choose an adapter for the element class, not just the raw List.
   */
  private val plansAdapter: JsonAdapter<List<EmptyStateDashboardCardPlanDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EmptyStateDashboardCardPlanDto::class.java),
      emptySet(), "plans")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("EmptyStateDashboardCardDto").append(')') }

  public override fun fromJson(reader: JsonReader): EmptyStateDashboardCardDto {
    var plans: List<EmptyStateDashboardCardPlanDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> plans = plansAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EmptyStateDashboardCardDto(
        plans = plans
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EmptyStateDashboardCardDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plans")
    // The whole list, null or not, is handed to the list adapter.
    plansAdapter.toJson(writer, value_.plans)
    writer.endObject()
  }
}
