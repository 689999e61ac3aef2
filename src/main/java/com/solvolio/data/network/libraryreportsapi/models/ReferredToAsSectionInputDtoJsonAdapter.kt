/*
 * Converts ReferredToAsSectionInputDto to and from JSON for Moshi. Reading sends each known key,
 * by its index, to a nullable string, int or boolean adapter, and clears one mask bit for each key
 * it sees. If all four keys appeared, the primary constructor runs. Otherwise the mask goes to a
 * defaults constructor found by reflection and cached across calls, so absent fields take their
 * defaults.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferredToAsSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReferredToAsSectionInputDto>() {
  /**
   * Key order fixes the indices 0 to 3 that selectName returns, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("language", "limit",
      "includeReferenceGroups", "next")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "language")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeReferenceGroups")

  /**
   * Filled on first need; concurrent first calls may each look it up, and any stored value works
   * the same.
   */
  @Volatile
  private var constructorRef: Constructor<ReferredToAsSectionInputDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ReferredToAsSectionInputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ReferredToAsSectionInputDto {
    var language: String? = null
    var limit: Int? = null
    var includeReferenceGroups: Boolean? = null
    var next: String? = null
    // Every bit starts set; reading field n clears bit n, even when its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          includeReferenceGroups = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown keys are dropped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"language":"en","limit":5} leaves 0xfffffffc, so the else branch runs with bits 2
    // and 3 marking includeReferenceGroups and next for defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      ReferredToAsSectionInputDto(
        language = language,
        limit = limit,
        includeReferenceGroups = includeReferenceGroups,
        next = next
      )
    } else {
      val localConstructor = constructorRef ?:
          ReferredToAsSectionInputDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      // The mask picks which arguments are replaced by defaults; the trailing null fills the
      // marker parameter.
      localConstructor.newInstance(
          language,
          limit,
          includeReferenceGroups,
          next,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReferredToAsSectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four names are always written; null values are kept or dropped according to the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("includeReferenceGroups")
    nullableBooleanAdapter.toJson(writer, value_.includeReferenceGroups)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
