/*
 * Reads and writes SystematicTheologiesSectionInputDto as a JSON object with the optional keys
 * limit, linkLimit and next. fromJson records seen keys in a bit mask. It calls the constructor
 * directly when all three appear, and otherwise a cached reflective default-argument constructor.
 * toJson writes the three keys in the same order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SystematicTheologiesSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SystematicTheologiesSectionInputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "linkLimit", "next")

  /**
   * The boxed Integer type lets the adapter return null for a JSON null. This one adapter serves
   * both limit and linkLimit.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<SystematicTheologiesSectionInputDto>? = null

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("SystematicTheologiesSectionInputDto").append(')') }

  override fun fromJson(reader: JsonReader): SystematicTheologiesSectionInputDto {
    var limit: Int? = null
    var linkLimit: Int? = null
    var next: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped along with their values, so extra keys in the input do not stop
      // parsing.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          linkLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0, 1 and 2 are cleared. If only limit and next appear, the mask is
    // 0xfffffffa, and linkLimit falls back to its default of null.
    if (mask0 == 0xfffffff8.toInt()) {
      return SystematicTheologiesSectionInputDto(
        limit = limit,
        linkLimit = linkLimit,
        next = next
      )
    }
    @Suppress("UNCHECKED_CAST")
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // The two Int? properties map to Integer, the mask maps to primitive int through
      // Integer.TYPE, and the marker type comes last.
      localConstructor =
          SystematicTheologiesSectionInputDto::class.java.getDeclaredConstructor(Integer::class.java,
          Integer::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
    }
    return localConstructor.newInstance(
      limit,
      linkLimit,
      next,
      mask0,
      null
    )!!
  }

  /**
   * A null value throws instead of writing JSON null, so callers that need null support wrap this
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: SystematicTheologiesSectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("linkLimit")
    nullableIntAdapter.toJson(writer, value_.linkLimit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
