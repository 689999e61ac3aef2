/*
 * Reads and writes DictionariesSectionOutputDto for Moshi, passing items through a
 * List<ArticleItemGroupDto> adapter and next through a nullable String adapter. A bit mask built
 * during fromJson decides between the direct constructor and a cached reflective one that supplies
 * defaults for absent keys.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DictionariesSectionOutputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<DictionariesSectionOutputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

  /**
   * Types.newParameterizedType keeps the element type, so the list adapter decodes each entry with
   * the ArticleItemGroupDto adapter.
   */
  private val nullableListOfArticleItemGroupDtoAdapter: JsonAdapter<List<ArticleItemGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleItemGroupDto::class.java),
      emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<DictionariesSectionOutputDto>? = null

  /**
   * The capacity is 50 characters: a 21-character prefix, 28 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("DictionariesSectionOutputDto").append(')') }

  override fun fromJson(reader: JsonReader): DictionariesSectionOutputDto {
    var items: List<ArticleItemGroupDto>? = null
    var next: String? = null
    // Each set bit marks an absent key: key 0 clears bit 0x1 and key 1 clears 0x2, even when the
    // value is null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = nullableListOfArticleItemGroupDtoAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"items":[]} the mask ends at 0xfffffffe, which is not 0xfffffffc, so next is defaulted
    // through the reflective constructor.
    return if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults were set, call the constructor directly
      DictionariesSectionOutputDto(
          items = items,
          next = next
      )
    } else {
      val localConstructor = constructorRef ?: DictionariesSectionOutputDto::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          items,
          next,
          mask,
          null
      )
    }
  }

  /**
   * Both keys are always written in this order, and a null DTO throws instead of being written as
   * JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: DictionariesSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfArticleItemGroupDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
