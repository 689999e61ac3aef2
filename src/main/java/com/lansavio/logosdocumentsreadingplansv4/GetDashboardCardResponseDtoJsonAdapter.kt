/*
 * Reads and writes GetDashboardCardResponseDto as a JSON object with two optional keys, "empty"
 * and "nonEmpty", and hands each value to a nested Moshi adapter. fromJson keeps a bit mask of
 * which keys it read. When both keys are present it calls the constructor directly. Otherwise it
 * passes the mask to a reflected defaults constructor, which is cached in constructorRef.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetDashboardCardResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetDashboardCardResponseDto>() {
  /**
   * The order sets the indexes: selectName returns 0 for "empty" and 1 for "nonEmpty", which match
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("empty", "nonEmpty")

  private val nullableEmptyStateDashboardCardDtoAdapter:
      JsonAdapter<EmptyStateDashboardCardDto?> = moshi.adapter(EmptyStateDashboardCardDto::class.java,
      emptySet(), "empty")

  private val nullableNonEmptyStateDashboardCardDtoAdapter:
      JsonAdapter<NonEmptyStateDashboardCardDto?> =
      moshi.adapter(NonEmptyStateDashboardCardDto::class.java, emptySet(), "nonEmpty")

  @Volatile
  private var constructorRef: Constructor<GetDashboardCardResponseDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetDashboardCardResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetDashboardCardResponseDto {
    var empty: EmptyStateDashboardCardDto? = null
    var nonEmpty: NonEmptyStateDashboardCardDto? = null
    // All bits start set, and each key read clears its bit, so a bit still set marks a parameter
    // that takes its default. A JSON null value still clears the bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          empty = nullableEmptyStateDashboardCardDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000001.inv()
        }
        1 -> {
          nonEmpty = nullableNonEmptyStateDashboardCardDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000002.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with only "empty" present the mask is 0xfffffffe, not 0xfffffffc, so the reflective
    // path runs with bit 1 set and nonEmpty takes its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      GetDashboardCardResponseDto(
          empty = empty,
          nonEmpty = nonEmpty
      )
    } else {
      val localConstructor: Constructor<GetDashboardCardResponseDto> = this.constructorRef ?:
          GetDashboardCardResponseDto::class.java.getDeclaredConstructor(
              EmptyStateDashboardCardDto::class.java, NonEmptyStateDashboardCardDto::class.java,
              Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          empty,
          nonEmpty,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetDashboardCardResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("empty")
    nullableEmptyStateDashboardCardDtoAdapter.toJson(writer, value_.empty)
    writer.name("nonEmpty")
    nullableNonEmptyStateDashboardCardDtoAdapter.toJson(writer, value_.nonEmpty)
    writer.endObject()
  }
}
