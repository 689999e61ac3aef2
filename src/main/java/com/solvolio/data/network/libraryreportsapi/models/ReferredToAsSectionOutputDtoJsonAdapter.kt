/*
 * Converts ReferredToAsSectionOutputDto to and from JSON for Moshi and hands the items array to a
 * List adapter built for ReferredToAsGroupDto elements. Reading tracks in a one-bit mask whether
 * items appeared. If it did, the primary constructor runs; otherwise a cached defaults
 * constructor, found by reflection, leaves items at its default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferredToAsSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReferredToAsSectionOutputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * A parameterized List type makes Moshi parse each element with its adapter for
   * ReferredToAsGroupDto.
   */
  private val nullableListOfReferredToAsGroupDtoAdapter:
      JsonAdapter<List<ReferredToAsGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReferredToAsGroupDto::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<ReferredToAsSectionOutputDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ReferredToAsSectionOutputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ReferredToAsSectionOutputDto {
    var items: List<ReferredToAsGroupDto>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = nullableListOfReferredToAsGroupDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so items was present, even as null; an empty object
    // keeps -1 and takes the constructor path.
    return if (mask0 == 0xfffffffe.toInt()) {
      ReferredToAsSectionOutputDto(
        items = items
      )
    } else {
      val localConstructor = constructorRef ?:
          ReferredToAsSectionOutputDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      localConstructor.newInstance(
          items,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReferredToAsSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // items is always named on output; whether a null list is written depends on the writer's
    // serializeNulls setting.
    writer.name("items")
    nullableListOfReferredToAsGroupDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
