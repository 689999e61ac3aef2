/*
 * Reads and writes GetMediaItemsResponseDto using a separate adapter for the total and for each
 * list type. fromJson tracks which of the three keys appeared in mask0. When all three are present
 * it uses the regular constructor; otherwise it uses the cached default-argument constructor.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetMediaItemsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetMediaItemsResponseDto>() {
  /**
   * The indices 0 to 2 match the when branches and the mask bits cleared for total, items and
   * facets.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "items", "facets")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

  /**
   * Element deserialisation goes to whatever adapter the Moshi instance provides for MediaItemDto.
   */
  private val nullableListOfMediaItemDtoAdapter: JsonAdapter<List<MediaItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaItemDto::class.java),
          emptySet(), "items")

  private val nullableListOfMediaFacetDtoAdapter: JsonAdapter<List<MediaFacetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaFacetDto::class.java),
          emptySet(), "facets")

  @Volatile
  private var constructorRef: Constructor<GetMediaItemsResponseDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetMediaItemsResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetMediaItemsResponseDto {
      var total: Int? = null
      var items: List<MediaItemDto>? = null
      var facets: List<MediaFacetDto>? = null
      // All bits start set, and each key seen clears its own bit, so a missing key keeps its bit
      // and gets its default value.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  total = nullableIntAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffffe.toInt()
              }
              1 -> {
                  items = nullableListOfMediaItemDtoAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffffd.toInt()
              }
              2 -> {
                  facets = nullableListOfMediaFacetDtoAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffffb.toInt()
              }
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // -8 is 0xFFFFFFF8, meaning bits 0 to 2 are cleared, so all three keys were seen. For
      // example, a body with only "total" leaves the mask at -2, which takes the reflective path.
      if (mask0 == -8) {
          return GetMediaItemsResponseDto(
              total = total,
              items = items,
              facets = facets
          )
      } else {
          // The constructor takes Integer, List and List, then the int mask and the marker, and is
          // looked up only until constructorRef is filled.
          val localConstructor: Constructor<GetMediaItemsResponseDto> = constructorRef ?:
              GetMediaItemsResponseDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
          return localConstructor.newInstance(
              total,
              items,
              facets,
              mask0,
              null
          )
      }
  }

  /**
   * A null object throws NullPointerException. Otherwise all three keys are written in order,
   * subject to the writer's null setting.
   */
  override fun toJson(writer: JsonWriter, value_: GetMediaItemsResponseDto?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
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
