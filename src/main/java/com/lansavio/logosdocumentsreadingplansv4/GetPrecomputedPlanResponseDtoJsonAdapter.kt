/*
 * Reads and writes GetPrecomputedPlanResponseDto as a JSON object with an optional
 * "precomputedPlan" key, whose value goes to a nested adapter. If fromJson read the key, it calls
 * the constructor directly. If the key is absent, it calls a cached, reflected defaults
 * constructor with the mask so the declared default applies.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetPrecomputedPlanResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetPrecomputedPlanResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("precomputedPlan")

  private val nullablePrecomputedPlanInfoDtoAdapter:
      JsonAdapter<PrecomputedPlanInfoDto?> = moshi.adapter(PrecomputedPlanInfoDto::class.java,
      emptySet(), "precomputedPlan")

  @Volatile
  private var constructorRef: Constructor<GetPrecomputedPlanResponseDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GetPrecomputedPlanResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetPrecomputedPlanResponseDto {
    var precomputedPlan: PrecomputedPlanInfoDto? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          precomputedPlan = nullablePrecomputedPlanInfoDtoAdapter.fromJson(reader)
          // With only one field, the mask is simply set to -1 with bit 0 cleared, even when the
          // value read is a JSON null.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xFFFFFFFE.toInt()) {
      GetPrecomputedPlanResponseDto(
          precomputedPlan = precomputedPlan
      )
    } else {
      // Example: for "{}" the mask stays at -1 with bit 0 set, so the constructor uses its default
      // for precomputedPlan.
      val localConstructor: Constructor<GetPrecomputedPlanResponseDto> = this.constructorRef ?:
          GetPrecomputedPlanResponseDto::class.java.getDeclaredConstructor(PrecomputedPlanInfoDto::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          precomputedPlan,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetPrecomputedPlanResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("precomputedPlan")
    nullablePrecomputedPlanInfoDtoAdapter.toJson(writer, value_.precomputedPlan)
    writer.endObject()
  }
}
