/*
 * Reads and writes FactbookDataDto as a JSON object through Moshi, passing every field to one
 * shared nullable String adapter. fromJson walks the object's keys, stores each matched value and
 * clears that field's bit in a mask. After the object ends, the mask picks either the primary
 * constructor or a cached reflective constructor that applies defaults. toJson emits all six names
 * in a fixed order. The only state kept between calls is the cached constructor.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FactbookDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FactbookDataDto>() {
  /**
   * The index of a name in this list is what selectName returns, so this order must match the when
   * branches and the mask bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title", "subtitle",
      "descriptionRichText", "searchQuery", "uavReference")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "icon")

  @Volatile
  private var constructorRef: Constructor<FactbookDataDto>? = null

  /**
   * The capacity of 37 is the exact length of GeneratedJsonAdapter(FactbookDataDto): 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FactbookDataDto").append(')') }

  override fun fromJson(reader: JsonReader): FactbookDataDto? {
      reader.beginObject()
      var icon: String? = null
      var title: String? = null
      var subtitle: String? = null
      var descriptionRichText: String? = null
      var searchQuery: String? = null
      var uavReference: String? = null
      // Starts with every bit set, and reading field i clears bit 1 shl i, so a bit still set
      // means its key never appeared. A key present with JSON null still clears its bit and passes
      // null explicitly, and a repeated key overwrites the earlier value.
      var mask0 = -1
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            icon = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 1.inv()
          }
          1 -> {
            title = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 2.inv()
          }
          2 -> {
            subtitle = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 4.inv()
          }
          3 -> {
            descriptionRichText = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 8.inv()
          }
          4 -> {
            searchQuery = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 16.inv()
          }
          5 -> {
            uavReference = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 32.inv()
          }
          -1 -> {
            // selectName leaves an unmatched name unconsumed, so both the name and its value must
            // be skipped before the reader reaches the next key.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xffffffc0 has only the low six bits clear, meaning all six keys were seen. For example, a
      // body with only icon and title gives -1 and 1.inv() and 2.inv() = 0xfffffffc, which
      // differs, so the reflective path runs.
      return if (mask0 == 0xffffffc0.toInt()) {
        FactbookDataDto(
            icon = icon,
            title = title,
            subtitle = subtitle,
            descriptionRichText = descriptionRichText,
            searchQuery = searchQuery,
            uavReference = uavReference,
        )
      } else {
        // Looks up the synthetic constructor that takes the six values, the int mask and a marker;
        // its set mask bits choose which parameters take their defaults. Concurrent first calls
        // may each look it up, and each stores an equivalent constructor.
        val localConstructor: Constructor<FactbookDataDto> = this.constructorRef ?:
            FactbookDataDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        localConstructor.newInstance(
            icon,
            title,
            subtitle,
            descriptionRichText,
            searchQuery,
            uavReference,
            mask0,
            null,
        )
      }
  }

  override fun toJson(writer: JsonWriter, value_: FactbookDataDto?) {
    if (value_ == null) {
      // A null DTO throws here instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each name is written even when its value is null, and the writer's serializeNulls setting
    // decides whether that pair reaches the output.
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("descriptionRichText")
    nullableStringAdapter.toJson(writer, value_.descriptionRichText)
    writer.name("searchQuery")
    nullableStringAdapter.toJson(writer, value_.searchQuery)
    writer.name("uavReference")
    nullableStringAdapter.toJson(writer, value_.uavReference)
    writer.endObject()
  }
}
