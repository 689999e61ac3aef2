/*
 * Serializes GetPassageListsRequestDto as a JSON object with a single optional limit key, using
 * Moshi's boxed Integer adapter so the value can be null. Reading follows the same mask scheme as
 * the sibling adapters: one bit for limit, direct construction when the key appeared and the
 * Kotlin defaults constructor otherwise.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetPassageListsRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetPassageListsRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("limit")

  /**
   * javaObjectType selects java.lang.Integer rather than the primitive int, so a JSON null maps to
   * a null limit.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  @Volatile
  private var constructorRef: Constructor<GetPassageListsRequestDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GetPassageListsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetPassageListsRequestDto {
    var limit: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return GetPassageListsRequestDto(
        limit
      )
    } else {
      val localConstructor: Constructor<GetPassageListsRequestDto> =
          constructorRef ?:
          GetPassageListsRequestDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      return localConstructor.newInstance(
        limit,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetPassageListsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
