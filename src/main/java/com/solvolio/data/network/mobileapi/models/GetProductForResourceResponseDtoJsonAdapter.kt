/*
 * Converts GetProductForResourceResponseDto to and from a JSON object holding a single product.
 * The product itself is handed to the StoreProductDto adapter from Moshi. Unknown names are
 * skipped, and the DTO is constructed only after endObject.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetProductForResourceResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetProductForResourceResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product")

  private val storeProductDtoAdapter: JsonAdapter<StoreProductDto> = moshi.adapter(
      StoreProductDto::class.java, emptySet(), "product")

  override fun toString(): String = "GeneratedJsonAdapter(${"GetProductForResourceResponseDto"})"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): GetProductForResourceResponseDto {
    var product: StoreProductDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null product throws unexpectedNull immediately, while an absent product key
        // throws missingProperty once the object is closed. A repeated key keeps the last value.
        0 -> product =
            storeProductDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetProductForResourceResponseDto(
        product = product ?: throw Util.missingProperty("product", "product", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetProductForResourceResponseDto?) {
    // Writing a null DTO is rejected here; wrapping this adapter with nullSafe() lets nulls
    // through as JSON null.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("product")
    storeProductDtoAdapter.toJson(writer, value_.product)
    writer.endObject()
  }
}
