/*
 * Converts BookstoreProductDto to and from JSON objects with Moshi, handing each property to a
 * per-type adapter taken from the Moshi instance at construction. Reading walks the object's keys,
 * matches them against a fixed name table and records in a bit mask which properties appeared.
 * That mask then picks either the plain constructor or a cached reflective one that fills in
 * defaults for absent keys. Writing emits all nine properties in a fixed order, and every call on
 * one instance shares the adapters, name table and cached constructor.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST", "LocalVariableName",
    "RedundantExplicitType", "PrivatePropertyName")
public class BookstoreProductDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookstoreProductDto>() {
  /**
   * Each name's position is the index selectName returns, which both the when branches in fromJson
   * and that property's mask bit depend on, so reordering this list changes the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "title",
      "description", "image", "page", "addToCart", "preview", "sourceResourceId", "pricing")

  /**
   * The boxed Integer type lets a JSON null be held as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "productId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java,
      emptySet(), "image")

  /**
   * One adapter serves page, addToCart and preview, which all have the type CommandDto.
   */
  private val nullableCommandDtoAdapter: JsonAdapter<CommandDto?> =
      moshi.adapter(CommandDto::class.java, emptySet(), "page")

  private val nullableBookstoreProductPricingDtoAdapter:
      JsonAdapter<BookstoreProductPricingDto?> =
      moshi.adapter(BookstoreProductPricingDto::class.java, emptySet(), "pricing")

  /**
   * Capacity 41 is the exact length of the result: 21 characters of prefix, 19 of class name and
   * one closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BookstoreProductDto").append(')') }

  /**
   * Looked up on first use of the defaults path and then reused; if two threads race, both find
   * the same constructor and either write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<BookstoreProductDto>? = null

  public override fun fromJson(reader: JsonReader): BookstoreProductDto {
    var productId: Int? = null
    var title: String? = null
    var description: String? = null
    var image: ImageDto? = null
    var page: CommandDto? = null
    var addToCart: CommandDto? = null
    var preview: CommandDto? = null
    var sourceResourceId: String? = null
    var pricing: BookstoreProductPricingDto? = null
    // All 32 bits start set, and reading property i clears bit i, so a key that is present with a
    // JSON null still counts as supplied and overrides the default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          image = nullableImageDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          page = nullableCommandDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          addToCart = nullableCommandDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          preview = nullableCommandDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          sourceResourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          pricing = nullableBookstoreProductPricingDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Keys outside the name table come back as -1 and are dropped together with their value,
          // so extra fields in the input do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 means bits 0 through 8 are all cleared, so every property was read, no default is
    // needed and the ordinary constructor runs.
    if (mask0 == 0xfffffe00.toInt()) {
      return BookstoreProductDto(
        productId = productId,
        title = title,
        description = description,
        image = image,
        page = page,
        addToCart = addToCart,
        preview = preview,
        sourceResourceId = sourceResourceId,
        pricing = pricing,
      )
    } else {
      // Example: a body with only productId and title leaves mask0 at 0xfffffffc. The Kotlin
      // default-argument constructor gets that mask plus a null marker and substitutes the
      // declared default for each parameter whose bit is still set, here description through
      // pricing.
      val localConstructorRef = this.constructorRef
      val constructorRef =
          localConstructorRef ?:
              BookstoreProductDto::class.java.getDeclaredConstructor(Integer::class.java,
          String::class.java, String::class.java, ImageDto::class.java, CommandDto::class.java,
          CommandDto::class.java, CommandDto::class.java, String::class.java,
          BookstoreProductPricingDto::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return constructorRef.newInstance(productId, title, description, image, page, addToCart,
          preview, sourceResourceId, pricing, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BookstoreProductDto?) {
    // Only non-null values are accepted; callers holding a nullable DTO must wrap this adapter
    // with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    nullableIntAdapter.toJson(writer, value_.productId)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)

    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)

    writer.name("image")
    nullableImageDtoAdapter.toJson(writer, value_.image)

    writer.name("page")
    nullableCommandDtoAdapter.toJson(writer, value_.page)

    writer.name("addToCart")
    nullableCommandDtoAdapter.toJson(writer, value_.addToCart)

    writer.name("preview")
    nullableCommandDtoAdapter.toJson(writer, value_.preview)

    writer.name("sourceResourceId")
    nullableStringAdapter.toJson(writer, value_.sourceResourceId)

    writer.name("pricing")
    nullableBookstoreProductPricingDtoAdapter.toJson(writer, value_.pricing)

    writer.endObject()
  }
}
