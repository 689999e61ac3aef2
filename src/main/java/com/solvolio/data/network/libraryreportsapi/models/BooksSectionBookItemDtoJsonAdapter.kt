/*
 * Converts BooksSectionBookItemDto to and from JSON with Moshi, with one child adapter for the
 * required resource and one for the optional product. fromJson tracks only product in its bitmask,
 * because resource has no default. It uses that mask to pick either the direct constructor or the
 * cached reflective defaults constructor. toJson writes both fields back.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BooksSectionBookItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BooksSectionBookItemDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resource", "product")

  private val resourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto> =
      moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

  private val nullableProductPurchaseInfoDtoAdapter: JsonAdapter<ProductPurchaseInfoDto?> =
      moshi.adapter(ProductPurchaseInfoDto::class.java, emptySet(), "product")

  @Volatile
  private var constructorRef: Constructor<BooksSectionBookItemDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BooksSectionBookItemDto").append(')')
    }

  override fun fromJson(reader: JsonReader): BooksSectionBookItemDto {
    // Kept nullable locally so that a missing resource can be detected after the loop.
    var resource: ResourceInfoDto? = null
    var product: ProductPurchaseInfoDto? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for resource fails immediately with unexpectedNull, while an absent key is
          // only caught after the loop by missingProperty.
          resource = resourceInfoDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resource",
              "resource", reader)
        }
        1 -> {
          product = nullableProductPurchaseInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Only bit 1 can change: with product present, mask0 becomes 0xfffffffd and the direct
    // constructor runs; without it, mask0 stays -1 and product takes its default.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BooksSectionBookItemDto(
          resource = resource ?: throw Util.missingProperty("resource", "resource", reader),
          product = product
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: BooksSectionBookItemDto::class.java.getDeclaredConstructor(
          ResourceInfoDto::class.java, ProductPurchaseInfoDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The resource check is repeated here so that the reflective path also fails on a missing
      // resource before anything is constructed.
      return localConstructor.newInstance(
          resource ?: throw Util.missingProperty("resource", "resource", reader),
          product,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BooksSectionBookItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resource")
    resourceInfoDtoAdapter.toJson(writer, value_.resource)
    writer.name("product")
    nullableProductPurchaseInfoDtoAdapter.toJson(writer, value_.product)
    writer.endObject()
  }
}
