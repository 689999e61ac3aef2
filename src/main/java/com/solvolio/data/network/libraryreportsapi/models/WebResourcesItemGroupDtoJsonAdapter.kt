/*
 * Converts WebResourcesItemGroupDto to and from a JSON object with keys kind, title, items, next
 * and total, each optional and nullable. fromJson hands each value to a field adapter: whatever
 * Moshi supplies for WebResourceKind, one String adapter shared by title and next, a list adapter
 * whose elements go through WebResourcesItemDto's adapter, and a boxed Int adapter. A five-bit
 * mask records which keys appeared. If all did, the constructor is called directly; otherwise a
 * cached reflective constructor receives the mask and fills defaults for the missing fields.
 * toJson writes all five keys in that fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebResourcesItemGroupDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebResourcesItemGroupDto>() {
  /**
   * Indices 0 to 4 returned by selectName match bits 0 to 4 of mask0 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "title", "items", "next",
      "total")

  private val nullableWebResourceKindAdapter: JsonAdapter<WebResourceKind?> =
      moshi.adapter(WebResourceKind::class.java, emptySet(), "kind")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Parameterized as List<WebResourcesItemDto> so each element is parsed by that DTO's adapter.
   */
  private val nullableListOfWebResourcesItemDtoAdapter:
      JsonAdapter<List<WebResourcesItemDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, WebResourcesItemDto::class.java),
      emptySet(), "items")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  @Volatile
  private var constructorRef: Constructor<WebResourcesItemGroupDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WebResourcesItemGroupDto").append(')') }

  override fun fromJson(reader: JsonReader): WebResourcesItemGroupDto {
    var kind: WebResourceKind? = null
    var title: String? = null
    var items: List<WebResourcesItemDto>? = null
    var next: String? = null
    var total: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          kind = nullableWebResourceKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          items = nullableListOfWebResourcesItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, reached only when all five keys were read.
    // Example: kind and total alone give 0xffffffee, leaving bits 1 to 3 set, so title, items and
    // next take their defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      return WebResourcesItemGroupDto(
        kind = kind,
        title = title,
        items = items,
        next = next,
        total = total
      )
    } else {
      // The List parameter is looked up by its raw class; the last two types are the int mask and
      // the marker.
      val constructorRef = this.constructorRef ?:
          WebResourcesItemGroupDto::class.java.getDeclaredConstructor(WebResourceKind::class.java,
          String::class.java, List::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return constructorRef.newInstance(
          kind,
          title,
          items,
          next,
          total,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WebResourcesItemGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    nullableWebResourceKindAdapter.toJson(writer, value_.kind)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("items")
    nullableListOfWebResourcesItemDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
