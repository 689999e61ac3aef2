/*
 * Converts PreachingResourcesSectionOutputDto to and from a JSON object with "items" and "next".
 * It works the same way as the input adapter: fromJson clears one mask bit per key it finds. When
 * both keys appear, it calls the primary constructor; otherwise it calls a cached reflective
 * constructor, so absent keys fall back to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreachingResourcesSectionOutputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreachingResourcesSectionOutputDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

  /**
   * The element type LinkGroupDto is passed as a type argument, so Moshi resolves a list adapter
   * that delegates each element to the LinkGroupDto adapter.
   */
  private val nullableListOfLinkGroupDtoAdapter: JsonAdapter<List<LinkGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LinkGroupDto::class.java),
      emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<PreachingResourcesSectionOutputDto>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("PreachingResourcesSectionOutputDto").append(')') }

  override fun fromJson(reader: JsonReader): PreachingResourcesSectionOutputDto {
    var items: List<LinkGroupDto>? = null
    var next: String? = null
    // Bit 0 tracks items and bit 1 tracks next. Both bits are cleared even when the JSON value is
    // null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = nullableListOfLinkGroupDtoAdapter.fromJson(reader)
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
    // 0xfffffffc means both low bits were cleared, so both keys were present.
    if (mask0 == 0xfffffffc.toInt()) {
      return PreachingResourcesSectionOutputDto(
        items,
        next
      )
    } else {
      // The parameter types must stay in the order List, String, int mask, marker to match the
      // defaults constructor.
      val localConstructor: Constructor<PreachingResourcesSectionOutputDto> = this.constructorRef ?:
          PreachingResourcesSectionOutputDto::class.java.getDeclaredConstructor(
          List::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For example, JSON holding only "next" leaves mask 0xfffffffe with bit 0 set, so items
      // takes its default of null.
      return localConstructor.newInstance(
          items,
          next,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PreachingResourcesSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written. Null values are kept or dropped according to the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("items")
    nullableListOfLinkGroupDtoAdapter.toJson(writer, value_.items)

    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)

    writer.endObject()
  }
}
