/*
 * Converts search summary responses between JSON and SearchSummaryDto with Moshi. fromJson reads
 * names through a fixed option list and decodes each value with a nullable adapter for its type.
 * It clears one bitmask bit per property seen; a full mask uses the plain constructor, and
 * otherwise a cached reflective defaults constructor fills the gaps. toJson writes the seven
 * properties in the same order through the same adapters.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SearchSummaryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchSummaryDto>() {
  /**
   * Indices 0 to 6 here map to the branches and mask bits in fromJson and to the constructor
   * argument order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalResources", "totalResults",
      "totalHits", "resources", "nextResources", "resourceGroups", "nextResourceGroups")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalResources")

  /**
   * The adapter is built from a parameterized List type, so each element is decoded by the adapter
   * for SearchSummaryResourceDto.
   */
  private val nullableListOfSearchSummaryResourceDtoAdapter:
      JsonAdapter<List<SearchSummaryResourceDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchSummaryResourceDto::class.java), emptySet(), "resources")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nextResources")

  private val nullableListOfSearchSummaryResourceGroupDtoAdapter:
      JsonAdapter<List<SearchSummaryResourceGroupDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchSummaryResourceGroupDto::class.java), emptySet(), "resourceGroups")

  /**
   * Holds the defaults constructor after its first lookup; it is volatile so other threads see the
   * stored handle.
   */
  @Volatile
  private var constructorRef: Constructor<SearchSummaryDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SearchSummaryDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchSummaryDto {
    var totalResources: Int? = null
    var totalResults: Int? = null
    var totalHits: Int? = null
    var resources: List<SearchSummaryResourceDto>? = null
    var nextResources: String? = null
    var resourceGroups: List<SearchSummaryResourceGroupDto>? = null
    var nextResourceGroups: String? = null
    // The seven properties use bits 0 to 6, and a bit still set after the loop marks a name absent
    // from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          totalResources = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          totalResults = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          totalHits = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          resources = nullableListOfSearchSummaryResourceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          nextResources = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          resourceGroups = nullableListOfSearchSummaryResourceGroupDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          nextResourceGroups = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared, which means every name appeared. Example:
    // a body with only totalHits and resources clears bits 2 and 3, giving 0xfffffff3, so the
    // defaults constructor is used.
    return if (mask0 == 0xffffff80.toInt()) {
      SearchSummaryDto(
        totalResources = totalResources,
        totalResults = totalResults,
        totalHits = totalHits,
        resources = resources,
        nextResources = nextResources,
        resourceGroups = resourceGroups,
        nextResourceGroups = nextResourceGroups
      )
    } else {
      // The synthetic constructor's parameters are the seven property types, with both lists as
      // raw List, followed by the int mask and the default-constructor marker.
      val localConstructor: Constructor<SearchSummaryDto> = this.constructorRef ?:
          SearchSummaryDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, String::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Every default in SearchSummaryDto is null, so an absent name and an explicit null give the
      // same property value; only the construction path differs.
      localConstructor.newInstance(
        totalResources,
        totalResults,
        totalHits,
        resources,
        nextResources,
        resourceGroups,
        nextResourceGroups,
        mask0,
        null
      )
    }
  }

  /**
   * A null root is rejected here; the writer's serializeNulls setting decides whether null
   * properties are emitted.
   */
  override fun toJson(writer: JsonWriter, value: SearchSummaryDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalResources")
    nullableIntAdapter.toJson(writer, value.totalResources)
    writer.name("totalResults")
    nullableIntAdapter.toJson(writer, value.totalResults)
    writer.name("totalHits")
    nullableIntAdapter.toJson(writer, value.totalHits)
    writer.name("resources")
    nullableListOfSearchSummaryResourceDtoAdapter.toJson(writer, value.resources)
    writer.name("nextResources")
    nullableStringAdapter.toJson(writer, value.nextResources)
    writer.name("resourceGroups")
    nullableListOfSearchSummaryResourceGroupDtoAdapter.toJson(writer, value.resourceGroups)
    writer.name("nextResourceGroups")
    nullableStringAdapter.toJson(writer, value.nextResourceGroups)
    writer.endObject()
  }
}
