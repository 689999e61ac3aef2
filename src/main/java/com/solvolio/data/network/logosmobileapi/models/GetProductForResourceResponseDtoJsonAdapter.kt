/*
 * Converts GetProductForResourceResponseDto to and from JSON with Moshi and passes its single
 * required product field to the StoreProductDto adapter. fromJson skips unknown names and fails if
 * product is null or absent; toJson rejects a null value and writes only the product key.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetProductForResourceResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetProductForResourceResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product")

  private val storeProductDtoAdapter: JsonAdapter<StoreProductDto> =
      moshi.adapter(StoreProductDto::class.java, emptySet(), "product")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("GetProductForResourceResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetProductForResourceResponseDto? {
    var product: StoreProductDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A literal null for product throws unexpectedNull at once; a missing key is caught later,
        // when the object is built.
        0 -> product = storeProductDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
            "product", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty is thrown when product never appeared, for example for an empty object {}.
    return GetProductForResourceResponseDto(
        product = product ?: throw Util.missingProperty("product", "product", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: GetProductForResourceResponseDto?) {
    // A null top-level value is rejected here; callers that need to write null must wrap this
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product")
    storeProductDtoAdapter.toJson(writer, value.product)
    writer.endObject()
  }
}
