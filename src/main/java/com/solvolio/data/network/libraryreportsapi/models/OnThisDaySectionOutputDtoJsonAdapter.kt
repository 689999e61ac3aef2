/*
 * Converts OnThisDaySectionOutputDto to and from a JSON object with the keys items and next,
 * passing each value to an adapter obtained from the Moshi instance at construction. fromJson
 * reads keys in any order, records which ones it saw in a bit mask, then builds the object either
 * through the plain constructor or through a defaults constructor found by reflection. toJson
 * writes both keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OnThisDaySectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OnThisDaySectionOutputDto>() {
  /**
   * selectName returns a key's index in this list, so this order fixes which when branch in
   * fromJson handles each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

  private val nullableListOfDayOfYearArticleDtoAdapter:
      JsonAdapter<List<DayOfYearArticleDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DayOfYearArticleDto::class.java), emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<OnThisDaySectionOutputDto>? = null

  /**
   * The capacity 47 is the exact length of the result: 21 characters for the prefix, 25 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("OnThisDaySectionOutputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): OnThisDaySectionOutputDto {
    var localItems: List<DayOfYearArticleDto>? = null
    var localNext: String? = null
    // Every bit starts set and is cleared once its key is read: bit 0 for items, bit 1 for next.
    // An explicit JSON null still clears the bit, and a repeated key only overwrites the value
    // read earlier.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // items
          localItems = nullableListOfDayOfYearArticleDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // next
          localNext = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only next was read, mask0 ends as 0xfffffffd; bit 0 is still set, so the
    // defaults constructor is told to use the default for items.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OnThisDaySectionOutputDto(
        items = localItems,
        next = localNext
      )
    }
    // The reflective constructor is looked up on first need and kept in the volatile field;
    // newInstance passes mask0 followed by null for the marker parameter.
    val localConstructorRef = constructorRef
    @Suppress("UNCHECKED_CAST", "RedundantSuppression")
    return (localConstructorRef ?: OnThisDaySectionOutputDto::class.java.getDeclaredConstructor(
        List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
        it }).newInstance(localItems, localNext, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: OnThisDaySectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfDayOfYearArticleDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
