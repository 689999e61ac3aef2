/*
 * Converts MediaItemsDto to and from JSON with Moshi, using the same scheme as the single-item
 * adapter. fromJson reads the "items" and "facets" keys through list adapters, which decode each
 * element with the MediaItemDto or MediaFacetDto adapter. It records which keys appeared in a bit
 * mask, and the mask then picks either the plain constructor or a cached defaults constructor.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaItemsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaItemsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "facets")

  private val nullableListOfMediaItemDtoAdapter: JsonAdapter<List<MediaItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaItemDto::class.java),
      emptySet(), "items")

  private val nullableListOfMediaFacetDtoAdapter: JsonAdapter<List<MediaFacetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaFacetDto::class.java),
      emptySet(), "facets")

  @Volatile
  private var constructorRef: Constructor<MediaItemsDto>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MediaItemsDto").append(')') }

  override fun fromJson(reader: JsonReader): MediaItemsDto {
    var localMask = -1
    var items: List<MediaItemDto>? = null
    var facets: List<MediaFacetDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          items = nullableListOfMediaItemDtoAdapter.fromJson(reader)
          localMask = localMask and 0xfffffffe.toInt()
        }
        1 -> {
          facets = nullableListOfMediaFacetDtoAdapter.fromJson(reader)
          localMask = localMask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared, so both keys were present. JSON carrying
    // only "items" leaves the mask at 0xfffffffe; bit 1 stays set, and facets takes its default of
    // null.
    if (localMask == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return MediaItemsDto(
        items = items,
        facets = facets
      )
    } else {
      // The lookup signature is the two raw List parameters, the int mask and the marker type; the
      // constructor is found once and kept in constructorRef.
      val localConstructor: Constructor<MediaItemsDto> = this.constructorRef ?:
          MediaItemsDto::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        items,
        facets,
        localMask,
        null
      )
    }
  }

  /**
   * Both keys are always written, items first, and a null list is passed to its adapter like any
   * other value.
   */
  override fun toJson(writer: JsonWriter, `value`: MediaItemsDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfMediaItemDtoAdapter.toJson(writer, `value`.items)
    writer.name("facets")
    nullableListOfMediaFacetDtoAdapter.toJson(writer, `value`.facets)
    writer.endObject()
  }
}
