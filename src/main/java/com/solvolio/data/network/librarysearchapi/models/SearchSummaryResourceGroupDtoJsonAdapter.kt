/*
 * Converts SearchSummaryResourceGroupDto to and from a five-key JSON object with Moshi. fromJson
 * reads each known key through a String, List<String> or Int adapter and records the keys it saw
 * as cleared bits in a mask. If all five keys are present, it calls the constructor directly.
 * Otherwise it goes through a cached reflective constructor that applies the null defaults for the
 * missing ones. toJson writes the same five keys in declaration order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchSummaryResourceGroupDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchSummaryResourceGroupDto>() {
  /**
   * These indices are the selectName results handled in fromJson, so reordering names means
   * changing the branch and bit for each one.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupName", "groupTitle",
      "resourceIds", "totalResults", "totalHits")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "groupName")

  /**
   * Built from the parameterized List<String> type, so array elements are read as strings rather
   * than untyped values.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "resourceIds")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalResults")

  /**
   * Holds the defaults constructor after its first lookup. Volatile makes the cached reference
   * visible across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SearchSummaryResourceGroupDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("SearchSummaryResourceGroupDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchSummaryResourceGroupDto {
    var groupName: String? = null
    var groupTitle: String? = null
    var resourceIds: List<String>? = null
    var totalResults: Int? = null
    var totalHits: Int? = null
    // Bits 0 to 4 track groupName, groupTitle, resourceIds, totalResults and totalHits in that
    // order. If a key repeats, the later value replaces the earlier one and the bit stays cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // groupName
          groupName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // groupTitle
          groupTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // resourceIds
          resourceIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // totalResults
          totalResults = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // totalHits
          totalHits = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means all five low bits are cleared. For example, JSON with only groupName and
    // resourceIds gives -1 and ~1 and ~4 = 0xfffffffa, which does not match, so construction goes
    // through reflection.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with default values are present
      SearchSummaryResourceGroupDto(
          groupName = groupName,
          groupTitle = groupTitle,
          resourceIds = resourceIds,
          totalResults = totalResults,
          totalHits = totalHits
      )
    } else {
      // Reflection instantiation
      val localConstructor: Constructor<SearchSummaryResourceGroupDto> =
          this.constructorRef ?: SearchSummaryResourceGroupDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, List::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Every parameter defaults to null in the DTO, so the missing fields end up null, the same
      // as the direct call would give them.
      localConstructor.newInstance(groupName, groupTitle, resourceIds, totalResults, totalHits, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchSummaryResourceGroupDto?) {
    // Unlike fromJson, this adapter does not accept a null value; callers writing nullable values
    // need the nullSafe wrapper the message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is named even when it is null; whether null pairs reach the output depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("groupName")
    nullableStringAdapter.toJson(writer, value_.groupName)
    writer.name("groupTitle")
    nullableStringAdapter.toJson(writer, value_.groupTitle)
    writer.name("resourceIds")
    nullableListOfStringAdapter.toJson(writer, value_.resourceIds)
    writer.name("totalResults")
    nullableIntAdapter.toJson(writer, value_.totalResults)
    writer.name("totalHits")
    nullableIntAdapter.toJson(writer, value_.totalHits)
    writer.endObject()
  }
}
