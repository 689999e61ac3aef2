/*
 * Converts between JSON objects with the keys total, items and facets and
 * GetMediaItemsResponseDto. Each key goes through a value adapter obtained from the Moshi instance
 * when this adapter is built. fromJson records in a bitmask which keys appeared. If all three
 * appeared, it calls the plain constructor. Otherwise it calls a default-argument constructor,
 * found by reflection and cached in constructorRef.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetMediaItemsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetMediaItemsResponseDto>() {
  /**
   * selectName returns a key's position in this list, so the when branches 0, 1 and 2 in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "items", "facets")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableListOfMediaItemDtoAdapter: JsonAdapter<List<MediaItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaItemDto::class.java),
      emptySet(), "items")

  private val nullableListOfMediaFacetDtoAdapter: JsonAdapter<List<MediaFacetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaFacetDto::class.java),
      emptySet(), "facets")

  /**
   * Looked up on the first read that lacks a key, then reused; Volatile makes a stored reference
   * visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<GetMediaItemsResponseDto>? = null

  /**
   * The capacity 46 matches the built text's length: 21 + 24 + 1 characters.
   */
  override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(").append("GetMediaItemsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetMediaItemsResponseDto {
    var total: Int? = null
    var items: List<MediaItemDto>? = null
    var facets: List<MediaFacetDto>? = null
    // Starts with every bit set; a key that is read clears its bit: bit 0 for total, bit 1 for
    // items, bit 2 for facets.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
          }
        1 -> {
          items = nullableListOfMediaItemDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
          }
        2 -> {
          facets = nullableListOfMediaFacetDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
          }
        -1 -> {
          // selectName leaves an unknown name unread, so the name is skipped before its value.
          reader.skipName()
          reader.skipValue()
          }
        else -> Unit
        }
    }
    reader.endObject()
    // All three keys seen means -1 with its low three bits cleared, which is 0xfffffff8.
    if (mask == 0xfffffff8.toInt()) {
      return GetMediaItemsResponseDto(
        total = total,
        items = items,
        facets = facets,
        )
    }
    // Some properties were absent; the synthetic constructor applies their defaults
    val localConstructor: Constructor<GetMediaItemsResponseDto> = this.constructorRef ?:
        GetMediaItemsResponseDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
        }
    // Bits still set in mask select the parameters that take their declared defaults; the trailing
    // null fills the marker parameter.
    return localConstructor.newInstance(
      total,
      items,
      facets,
      mask,
      null,
      )
  }

  override fun toJson(writer: JsonWriter, value_: GetMediaItemsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in a fixed order, null values included; whether nulls appear in the
    // output depends on the writer.
    writer.beginObject()
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.name("items")
    nullableListOfMediaItemDtoAdapter.toJson(writer, value_.items)
    writer.name("facets")
    nullableListOfMediaFacetDtoAdapter.toJson(writer, value_.facets)
    writer.endObject()
  }
}
