/*
 * Converts StringCache.CachedStringDto to and from a JSON object with itemName, item and expires
 * fields. fromJson accepts the names in any order, matching them against a prebuilt options table
 * and handing each value to the string or long adapter. It builds the DTO only after the object
 * closes. toJson always writes the three fields in the same order.
 */
package com.solvolio.commonlogos.guides

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StringCache_CachedStringDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<StringCache.CachedStringDto>() {
  /**
   * The position of each name here sets the 0, 1 and 2 branches in fromJson; selectName returns -1
   * for a name that is not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("itemName", "item", "expires")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "itemName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expires")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("StringCache.CachedStringDto").append(')')
   }

  public override fun fromJson(reader: JsonReader): StringCache.CachedStringDto {
    var itemName: String? = null
    var item: String? = null
    var expires: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null in any of the three fields throws instead of leaving the field
        // unset.
        0 -> itemName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemName",
            "itemName", reader)
        1 -> item = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("item", "item",
            reader)
        2 -> expires = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expires",
            "expires", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field missing from the object throws here, and a repeated name keeps its last value; for
    // example {"item":"x","expires":5} fails on itemName.
    return StringCache.CachedStringDto(
        itemName = itemName ?: throw Util.missingProperty("itemName", "itemName", reader),
        item = item ?: throw Util.missingProperty("item", "item", reader),
        expires = expires ?: throw Util.missingProperty("expires", "expires", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StringCache.CachedStringDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("itemName")
    stringAdapter.toJson(writer, value_.itemName)
    writer.name("item")
    stringAdapter.toJson(writer, value_.item)
    writer.name("expires")
    longAdapter.toJson(writer, value_.expires)
    writer.endObject()
  }
}
