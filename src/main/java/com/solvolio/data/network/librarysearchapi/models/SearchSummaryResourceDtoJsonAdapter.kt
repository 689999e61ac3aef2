/*
 * Converts SearchSummaryResourceDto to and from a four-key JSON object with Moshi. Reading goes
 * through the object once and hands each known key to a shared nullable String or Int adapter.
 * Each key seen clears one bit of a mask, and that mask then picks either the plain constructor or
 * a cached reflective constructor that fills in defaults for absent keys. Writing emits all four
 * keys in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchSummaryResourceDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchSummaryResourceDto>() {
  /**
   * The index of each name must match its when branch in fromJson and the mask bit that branch
   * clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceVersion",
      "totalResults", "totalHits")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalResults")

  /**
   * Found on the first read that lacks a key and reused after that; volatile so other threads see
   * the stored reference, although concurrent first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SearchSummaryResourceDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SearchSummaryResourceDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchSummaryResourceDto {
    var resourceId: String? = null
    var resourceVersion: String? = null
    var totalResults: Int? = null
    var totalHits: Int? = null
    // Starts with every bit set. Each key found clears its own bit, from resourceId at bit 0 to
    // totalHits at bit 3, even when the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // resourceId
          resourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // resourceVersion
          resourceVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // totalResults
          totalResults = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // totalHits
          totalHits = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when all four low bits are cleared, meaning every key appeared. For example, a
    // body holding only resourceId and totalResults leaves 0xfffffffa, so the reflective branch
    // runs.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with default values are present
      SearchSummaryResourceDto(
          resourceId = resourceId,
          resourceVersion = resourceVersion,
          totalResults = totalResults,
          totalHits = totalHits
      )
    } else {
      // Reflection instantiation
      val localConstructor: Constructor<SearchSummaryResourceDto> =
          this.constructorRef ?: SearchSummaryResourceDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask tells the constructor to use declared defaults for parameters whose bits are
      // still set, and the trailing null fills the marker slot.
      localConstructor.newInstance(resourceId, resourceVersion, totalResults, totalHits, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchSummaryResourceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceVersion")
    nullableStringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("totalResults")
    nullableIntAdapter.toJson(writer, value_.totalResults)
    writer.name("totalHits")
    nullableIntAdapter.toJson(writer, value_.totalHits)
    writer.endObject()
  }
}
