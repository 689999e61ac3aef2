/*
 * Serializes BookstoreSectionInputDto to a two-key JSON object and parses it back with Moshi.
 * Parsing records in a two-bit mask whether limit and next appeared. It then builds the object
 * directly when both did, or through a cached default-argument constructor otherwise.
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
public class BookstoreSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookstoreSectionInputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "next")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  /**
   * 46 is 21 prefix characters plus 24 for the class name plus 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("BookstoreSectionInputDto").append(')') }

  @Volatile
  private var constructorRef: Constructor<BookstoreSectionInputDto>? = null

  public override fun fromJson(reader: JsonReader): BookstoreSectionInputDto {
    var limit: Int? = null
    var next: String? = null
    // Bit 0 tracks limit and bit 1 tracks next; a key that is present with a JSON null still
    // clears its bit.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared, so both keys were read.
    return if (mask0 == 0xfffffffc.toInt()) {
      BookstoreSectionInputDto(
        limit = limit,
        next = next,
      )
    } else {
      // Example: {"limit":20} leaves mask0 at 0xfffffffe, so bit 1 stays set and next takes its
      // null default through the constructor that accepts the mask and marker.
      val localConstructorRef = this.constructorRef
      val constructorRef =
          localConstructorRef ?:
              BookstoreSectionInputDto::class.java.getDeclaredConstructor(Integer::class.java,
          String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      constructorRef.newInstance(limit, next, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BookstoreSectionInputDto?) {
    // Only non-null values are accepted; wrap with nullSafe for nullable input.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)

    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)

    writer.endObject()
  }
}
