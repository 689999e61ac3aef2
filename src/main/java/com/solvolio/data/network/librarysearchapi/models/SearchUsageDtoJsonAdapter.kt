/*
 * Converts SearchUsageDto to and from a JSON object with a single cost key, which a nested Moshi
 * adapter parses as a BigDecimal. fromJson skips unknown keys and notes in a bit mask whether cost
 * appeared, which picks the plain or the default-filling constructor. toJson always writes cost.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class SearchUsageDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchUsageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cost")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "cost")

  @Volatile
  private var constructorRef: Constructor<SearchUsageDto>? = null

  override fun toString(): String = buildString(
      capacity = 36) { append("GeneratedJsonAdapter(").append("SearchUsageDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchUsageDto {
    var localConstructorRef = constructorRef
    var cost: BigDecimal? = null
    // Only bit 0 is used: reading cost clears it, turning -1 into 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          cost = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // An object without cost, such as {}, keeps the mask at -1 and goes through the reflective
    // constructor, which applies the default for cost.
    return if (mask0 == 0xfffffffe.toInt()) {
      SearchUsageDto(
          cost = cost
      )
    } else {
      if (localConstructorRef == null) {
        @Suppress("RemoveExplicitTypeArguments")
        localConstructorRef = SearchUsageDto::class.java.getDeclaredConstructor(BigDecimal::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .apply { constructorRef = this }
      }
      localConstructorRef.newInstance(
          cost,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SearchUsageDto?) {
    // A null DTO throws, so callers needing null output must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cost")
    nullableBigDecimalAdapter.toJson(writer, value.cost)
    writer.endObject()
  }
}
