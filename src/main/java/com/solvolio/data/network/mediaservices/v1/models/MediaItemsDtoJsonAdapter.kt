/*
 * Converts a MediaItemsDto to and from a JSON object with Moshi. Reading decodes each known key
 * through a list adapter, which hands each element to the MediaItemDto or MediaFacetDto adapter,
 * and it tracks the keys seen in a two-bit mask. A full mask calls the primary constructor; any
 * other mask goes to the cached defaults constructor. Writing always emits both keys.
 */
package com.solvolio.data.network.mediaservices.v1.models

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
    /**
     * selectName returns 0 for items and 1 for facets, and these indexes are the mask bits cleared
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "facets")

    private val nullableListOfMediaItemDtoAdapter: JsonAdapter<List<MediaItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          MediaItemDto::class.java), emptySet(), "items")

    private val nullableListOfMediaFacetDtoAdapter: JsonAdapter<List<MediaFacetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          MediaFacetDto::class.java), emptySet(), "facets")

    /**
     * Cache for the defaults constructor, filled on the first read that lacks a key.
     */
    @Volatile
    private var constructorRef: Constructor<MediaItemsDto>? = null

    /**
     * Capacity 35 is 21 for "GeneratedJsonAdapter(", 13 for "MediaItemsDto" and 1 for ')'.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MediaItemsDto").append(')') }

    override fun fromJson(reader: JsonReader): MediaItemsDto {
        var items: List<MediaItemDto>? = null
        var facets: List<MediaFacetDto>? = null
        // All bits start set; reading items clears bit 0 and reading facets clears bit 1, whether
        // the value read is null or not.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                  reader.skipName()
                  reader.skipValue()
                }
                0 -> {
                  items = nullableListOfMediaItemDtoAdapter.fromJson(reader)
                  mask0 = mask0 and (1.inv())
                }
                1 -> {
                  facets = nullableListOfMediaFacetDtoAdapter.fromJson(reader)
                  mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC.toInt() is -4, every bit except the two key bits, and is reached only when
        // both keys were read. Example: a body with only items leaves mask0 = -2 with bit 1 set,
        // so the defaults constructor gives facets its default of null.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return MediaItemsDto(
                items = items,
                facets = facets
            )
        } else {
            // Some properties were absent: go through the synthetic defaults constructor
            val localConstructor: Constructor<MediaItemsDto> = this.constructorRef
                ?: MediaItemsDto::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments are the two values, the mask whose set bits select defaults, and a
            // null for the marker parameter.
            return localConstructor.newInstance(
                items,
                facets,
                mask0,
                null
            )
        }
    }

    /**
     * Null is rejected; nullSafe() is needed to write a nullable MediaItemsDto.
     */
    override fun toJson(writer: JsonWriter, value_: MediaItemsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfMediaItemDtoAdapter.toJson(writer, value_.items)
        writer.name("facets")
        nullableListOfMediaFacetDtoAdapter.toJson(writer, value_.facets)
        writer.endObject()
    }
}
