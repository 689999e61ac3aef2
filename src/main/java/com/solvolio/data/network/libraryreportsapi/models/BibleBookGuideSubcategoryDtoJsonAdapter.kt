/*
 * Maps BibleBookGuideSubcategoryDto to and from a JSON object with the keys title, items and next.
 * One string adapter serves both title and next, and a list adapter handles the LinkDto items.
 * fromJson gathers the values and a presence mask, then builds the object directly or through a
 * cached reflective constructor. toJson writes all three keys in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
public class BibleBookGuideSubcategoryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BibleBookGuideSubcategoryDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "items", "next")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableListOfLinkDtoAdapter: JsonAdapter<List<LinkDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LinkDto::class.java), emptySet(),
      "items")

  @Volatile
  private var constructorRef: Constructor<BibleBookGuideSubcategoryDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BibleBookGuideSubcategoryDto").append(')') }

  @Suppress("UNCHECKED_CAST", "EXTENSION_SHADOWED_BY_MEMBER")
  override fun fromJson(reader: JsonReader): BibleBookGuideSubcategoryDto {
    var title: String? = null
    var items: List<LinkDto>? = null
    var next: String? = null
    // Bits 0, 1 and 2 track title, items and next. All three present gives -8, while only title
    // and next gives -1 and ~1 and ~4 = -6, which leaves bit 1 set so items gets its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // title
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // items
          items = nullableListOfLinkDtoAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // next
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value of an unrecognized key are skipped, so the reader stays
          // positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -8) {
      BibleBookGuideSubcategoryDto(
        title = title,
        items = items,
        next = next
      )
    } else {
      // The reflected signature must match the class's synthetic defaults constructor: the three
      // fields, an int mask, and a marker that is passed as null.
      val localConstructor = this.constructorRef
          ?: BibleBookGuideSubcategoryDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
        title,
        items,
        next,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BibleBookGuideSubcategoryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("items")
    nullableListOfLinkDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
