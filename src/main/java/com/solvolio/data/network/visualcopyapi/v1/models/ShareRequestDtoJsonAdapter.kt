/*
 * Maps ShareRequestDto to a JSON object with id, details and items keys. The nested details object
 * and the items list go through adapters that Moshi supplies for those types. As in the other DTO
 * adapters, a bitmask of keys read chooses between the direct constructor and a cached reflective
 * default-argument constructor.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShareRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "details", "items")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableShareDetailsDtoAdapter: JsonAdapter<ShareDetailsDto?> =
      moshi.adapter(ShareDetailsDto::class.java, emptySet(), "details")

  /**
   * The list adapter is requested for the parameterized type List<SmartMediaFieldValueDto>, so
   * each element goes through the element type's adapter.
   */
  private val nullableListOfSmartMediaFieldValueDtoAdapter:
      JsonAdapter<List<SmartMediaFieldValueDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SmartMediaFieldValueDto::class.java), emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<ShareRequestDto>? = null

  override fun fromJson(reader: JsonReader): ShareRequestDto {
    var id: String? = null
    var details: ShareDetailsDto? = null
    var items: List<SmartMediaFieldValueDto>? = null
    // Bits 0, 1 and 2 track id, details and items; each is cleared once its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys outside the options return -1, and their name and value are skipped so the loop can
      // continue.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          details = nullableShareDetailsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          items = nullableListOfSmartMediaFieldValueDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // All three keys read gives 0xfffffff8; a body holding only items gives 0xfffffffb, so the
    // else branch supplies defaults for id and details.
    if (mask0 == 0xfffffff8.toInt()) {
      return ShareRequestDto(
          id = id,
          details = details,
          items = items
      )
    } else {
      // List::class.java is the erased parameter type that the reflective lookup must match.
      val localConstructor: Constructor<ShareRequestDto> = this.constructorRef ?:
          ShareRequestDto::class.java.getDeclaredConstructor(String::class.java, ShareDetailsDto::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          details,
          items,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ShareRequestDto?) {
    // A null request throws here; a null nested details or items value goes to its nullable
    // adapter instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("details")
    nullableShareDetailsDtoAdapter.toJson(writer, value_.details)
    writer.name("items")
    nullableListOfSmartMediaFieldValueDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  /**
   * Capacity 37 is 21 prefix characters, 15 for the name and one parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ShareRequestDto").append(')') }
}
