/*
 * Moshi-generated adapter converting AcquireFreeLicensesRequestDto to and from JSON. fromJson
 * accepts the fields in any order and builds the object only after the closing brace, once all
 * three required values are known. toJson writes language, family and storefront in that fixed
 * order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AcquireFreeLicensesRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AcquireFreeLicensesRequestDto>() {
  /**
   * Indices 0, 1 and 2 here are the branch numbers fromJson switches on, so reordering the names
   * breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("language", "family",
      "storefront")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  private val productFamilyAdapter: JsonAdapter<ProductFamily> =
      moshi.adapter(ProductFamily::class.java, emptySet(), "family")

  /**
   * Capacity 51 is the exact result length: 21 prefix characters, 29 for the class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("AcquireFreeLicensesRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): AcquireFreeLicensesRequestDto {
    var language: String? = null
    var family: ProductFamily? = null
    var storefront: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields the options index of the next name. For an unknown name it yields -1 and
      // leaves the name unconsumed, which is why that branch skips both name and value.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, whereas an absent key is caught only after the
        // loop.
        0 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        1 -> family = productFamilyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("family",
            "family", reader)
        2 -> storefront = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storefront",
            "storefront", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AcquireFreeLicensesRequestDto(
        language = language ?: throw Util.missingProperty("language", "language", reader),
        family = family ?: throw Util.missingProperty("family", "family", reader),
        storefront = storefront ?: throw Util.missingProperty("storefront", "storefront", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AcquireFreeLicensesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("family")
    productFamilyAdapter.toJson(writer, value_.family)
    writer.name("storefront")
    stringAdapter.toJson(writer, value_.storefront)
    writer.endObject()
  }
}
