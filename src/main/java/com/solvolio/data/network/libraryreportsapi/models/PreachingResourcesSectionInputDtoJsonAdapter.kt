/*
 * Reads and writes PreachingResourcesSectionInputDto as a JSON object with the keys "limit",
 * "linkLimit" and "next", using Moshi. The fromJson method walks the object once and records which
 * keys appeared in a bit mask. It builds the DTO directly when every key appeared, and otherwise
 * through a reflective constructor so that missing keys take the DTO's declared defaults. The
 * reflective constructor is looked up once and cached in constructorRef.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreachingResourcesSectionInputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreachingResourcesSectionInputDto>() {

  /**
   * The index of each name here is the branch number that selectName returns in fromJson, so
   * reordering these names breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "linkLimit", "next")

  /**
   * This adapter is shared by "limit" and "linkLimit". It accepts JSON null and yields a null Int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  /**
   * Starts empty and is filled on the first partial object. If two threads race on that first
   * call, both may look the constructor up; afterwards it is reused.
   */
  @Volatile
  private var constructorRef: Constructor<PreachingResourcesSectionInputDto>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("PreachingResourcesSectionInputDto").append(')') }

  override fun fromJson(reader: JsonReader): PreachingResourcesSectionInputDto {
    var limit: Int? = null
    var linkLimit: Int? = null
    var next: String? = null
    // All bits start set. Bit 0 is limit, bit 1 is linkLimit and bit 2 is next, and reading a key
    // clears its bit. An explicit JSON null still counts as present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          linkLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three low bits were cleared, so every key was seen.
    if (mask0 == 0xfffffff8.toInt()) {
      return PreachingResourcesSectionInputDto(
        limit,
        linkLimit,
        next
      )
    } else {
      // The lookup matches the constructor that takes the three values, then the int mask, then
      // the marker type.
      val localConstructor: Constructor<PreachingResourcesSectionInputDto> = this.constructorRef ?:
          PreachingResourcesSectionInputDto::class.java.getDeclaredConstructor(
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits mark the parameters that take their defaults. For example, if only "limit" is
      // present, the mask is 0xfffffffe, so linkLimit and next use the DTO defaults. The trailing
      // null fills the marker slot.
      return localConstructor.newInstance(
          limit,
          linkLimit,
          next,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PreachingResourcesSectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null. Whether a null is emitted depends on the
    // writer's serializeNulls setting.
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
