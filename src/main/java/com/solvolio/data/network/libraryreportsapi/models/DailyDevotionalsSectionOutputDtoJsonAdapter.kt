/*
 * Converts DailyDevotionalsSectionOutputDto to and from a JSON object with the keys items and
 * next, handing each value to an adapter taken from the Moshi instance at construction. fromJson
 * reads the object once, stores each known key's value, records its presence by clearing a bit in
 * mask0, and skips unknown keys. If both keys were seen, the public constructor is called.
 * Otherwise a reflectively found constructor receives the mask, so absent properties take their
 * declared defaults. toJson writes both keys in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailyDevotionalsSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DailyDevotionalsSectionOutputDto>() {
  /**
   * The index order must match the when branches in fromJson: items is 0 and next is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

  private val nullableListOfArticleItemGroupDtoAdapter:
      JsonAdapter<List<ArticleItemGroupDto>?> =
      moshi.adapter<List<ArticleItemGroupDto>?>(Types.newParameterizedType(List::class.java,
      ArticleItemGroupDto::class.java), emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "next")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("DailyDevotionalsSectionOutputDto").append(')') }

  override fun fromJson(reader: JsonReader): DailyDevotionalsSectionOutputDto {
    var items: List<ArticleItemGroupDto>? = null
    var next: String? = null
    // All bits start set, with bit 0 for items and bit 1 for next; a cleared bit means the key was
    // present, even if its JSON value was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          items = nullableListOfArticleItemGroupDtoAdapter.fromJson(reader)
          // Clears bit 0, so -1 becomes 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Only a mask with both bits cleared equals 0xfffffffc (-1 and 0xfffffffe and 0xfffffffd); a
    // missing key leaves its bit set and sends construction down the reflective branch.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      DailyDevotionalsSectionOutputDto(
        items = items,
        next = next
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DailyDevotionalsSectionOutputDto> =
          this.constructorRef ?:
          DailyDevotionalsSectionOutputDto::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments are the properties in declared order, then the mask, whose set bits pick
      // defaults for absent keys, then null for the marker parameter.
      localConstructor.newInstance(
      items,
      next,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DailyDevotionalsSectionOutputDto?) {
    if (value_ == null) {
      // A top-level null is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfArticleItemGroupDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }

  /**
   * Caches the constructor from the first read that needs defaults; volatile makes the stored
   * reference visible across threads, and concurrent first reads may each look it up.
   */
  @Volatile
  private var constructorRef:
      Constructor<DailyDevotionalsSectionOutputDto>? = null
}
