/*
 * Converts between JSON objects and BooksSearchResultsGroupDto using Moshi. fromJson matches each
 * name against a fixed option list, decodes the value with one of four nullable adapters and
 * clears that parameter's bit in a mask, skipping unknown names. Since all six parameters have
 * defaults, an object carrying every field uses the plain constructor, while any absent field
 * sends construction through a cached reflective defaults constructor. toJson writes all six names
 * in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BooksSearchResultsGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BooksSearchResultsGroupDto>() {
  /**
   * Index positions here must match the numbered branches in fromJson, since selectName returns
   * the index of the matched name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hitsCount", "sectionsWithHitsCount",
      "resourcesCount", "isExpanded", "results", "next")

  /**
   * Resolved once and shared by hitsCount, sectionsWithHitsCount and resourcesCount.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "hitsCount")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "isExpanded")

  private val nullableListOfResourceArticleSearchResultDtoAdapter:
      JsonAdapter<List<ResourceArticleSearchResultDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResourceArticleSearchResultDto::class.java),
      emptySet(), "results")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<BooksSearchResultsGroupDto>? = null

  /**
   * The capacity 48 is exactly the length of the resulting string.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BooksSearchResultsGroupDto").append(')')
    }

  override fun fromJson(reader: JsonReader): BooksSearchResultsGroupDto {
    var hitsCount: Int? = null
    var sectionsWithHitsCount: Int? = null
    var resourcesCount: Int? = null
    var isExpanded: Boolean? = null
    var results: List<ResourceArticleSearchResultDto>? = null
    var next: String? = null
    // Bits 0 to 5 follow parameter order; each starts set and is cleared when its field appears,
    // even when the value is a JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the reader
          // stays positioned at the next name.
          reader.skipValue()
        }
	    0 -> {
          // hitsCount
          hitsCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
	    1 -> {
          // sectionsWithHitsCount
          sectionsWithHitsCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
	    2 -> {
          // resourcesCount
          resourcesCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
	    3 -> {
          // isExpanded
          isExpanded = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
	    4 -> {
          // results
          results = nullableListOfResourceArticleSearchResultDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
	    5 -> {
          // next
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has bits 0 to 5 cleared. Example: an object with only hitsCount and next leaves
    // 0xffffffde, so bits 1 to 4 stay set and those four parameters take their defaults through
    // reflection.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BooksSearchResultsGroupDto(
          hitsCount = hitsCount,
          sectionsWithHitsCount = sectionsWithHitsCount,
          resourcesCount = resourcesCount,
          isExpanded = isExpanded,
          results = results,
          next = next
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BooksSearchResultsGroupDto> = this.constructorRef ?:
          BooksSearchResultsGroupDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType, List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stored so later calls with missing fields skip the reflective lookup.
          this.constructorRef = it
        }
      // Locals for absent fields are still null here; the constructor swaps each one whose mask
      // bit is set for its declared default.
      return localConstructor.newInstance(hitsCount,
          sectionsWithHitsCount,
          resourcesCount,
          isExpanded,
          results,
          next,
          // Defaults mask, then DefaultConstructorMarker
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: BooksSearchResultsGroupDto?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Fields go out in declaration order regardless of the order they were read; null values reach
    // the writer as JSON nulls, which it drops unless it serializes nulls.
    writer.name("hitsCount")
    nullableIntAdapter.toJson(writer, `value_`.hitsCount)
    writer.name("sectionsWithHitsCount")
    nullableIntAdapter.toJson(writer, `value_`.sectionsWithHitsCount)
    writer.name("resourcesCount")
    nullableIntAdapter.toJson(writer, `value_`.resourcesCount)
    writer.name("isExpanded")
    nullableBooleanAdapter.toJson(writer, `value_`.isExpanded)
    writer.name("results")
    nullableListOfResourceArticleSearchResultDtoAdapter.toJson(writer, `value_`.results)
    writer.name("next")
    nullableStringAdapter.toJson(writer, `value_`.next)
    writer.endObject()
  }
}
