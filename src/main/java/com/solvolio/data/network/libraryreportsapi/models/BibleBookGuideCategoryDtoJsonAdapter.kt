/*
 * Converts BibleBookGuideCategoryDto to and from JSON with the keys title and items, both optional
 * and nullable. Bits 0 and 1 of a mask record which keys were read. Only when both were read does
 * reading call the primary constructor. Otherwise a reflective constructor, looked up once and
 * cached, gets the mask so absent fields take their defaults. Unknown keys are skipped, and
 * writing names both keys in the same order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BibleBookGuideCategoryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BibleBookGuideCategoryDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableListOfBibleBookGuideSubcategoryDtoAdapter:
      JsonAdapter<List<BibleBookGuideSubcategoryDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BibleBookGuideSubcategoryDto::class.java), emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<BibleBookGuideCategoryDto>? = null

  /**
   * 47 is the length of "GeneratedJsonAdapter(BibleBookGuideCategoryDto)": 21 + 25 + 1.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("BibleBookGuideCategoryDto").append(')') }

  override fun fromJson(reader: JsonReader): BibleBookGuideCategoryDto {
    var title: String? = null
    var items: List<BibleBookGuideSubcategoryDto>? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          // A JSON null still clears the bit, so it replaces the default rather than falling back
          // to it.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          items = nullableListOfBibleBookGuideSubcategoryDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared. For {"title":"Law"} the mask ends as 0xfffffffe,
    // so bit 1 stays set and items takes its default through the reflective constructor.
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BibleBookGuideCategoryDto(
        title = title,
        items = items
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BibleBookGuideCategoryDto> =
          this.constructorRef ?: BibleBookGuideCategoryDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the looked-up signature: the two fields, the mask, then null for the
      // marker parameter.
      return localConstructor.newInstance(
          title,
          items,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BibleBookGuideCategoryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("items")
    nullableListOfBibleBookGuideSubcategoryDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
