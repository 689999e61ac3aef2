/*
 * Reads and writes VersifiedSearchResultsResourceGroupDto as a JSON object, with one child adapter
 * per value type obtained from Moshi at construction. hitsCount and sectionsWithHitsCount share
 * the same Int adapter. fromJson fills locals and a bitmask recording which of the five optional
 * keys appeared. It builds the object directly when all of them appeared, and otherwise through
 * the default-argument constructor, so missing keys become null defaults. resource must be present
 * and non-null, and toJson always writes all six names in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VersifiedSearchResultsResourceGroupDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<VersifiedSearchResultsResourceGroupDto>() {
  /**
   * The indices 0 to 5 that selectName returns follow this order, and the when branches in
   * fromJson rely on it.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "resource",
          "hitsCount",
          "sectionsWithHitsCount",
          "isExpanded",
          "results",
          "next",
      )

  private val resourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto> =
      moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

  /**
   * Uses the boxed Integer type, so a JSON null reads as null instead of failing as a primitive
   * int adapter would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "hitsCount")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isExpanded")

  private val nullableListOfVersifiedSearchResultDtoAdapter:
      JsonAdapter<List<VersifiedSearchResultDto>?> =
      moshi.adapter(
          Types.newParameterizedType(
              List::class.java,
              VersifiedSearchResultDto::class.java,
          ),
          emptySet(),
          "results",
      )

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "next")

  /**
   * Filled by the first fromJson call that lacks an optional key, then reused.
   */
  @Volatile private var constructorRef: Constructor<VersifiedSearchResultsResourceGroupDto>? = null

  override fun toString(): String =
      buildString(60) {
        append("GeneratedJsonAdapter(").append("VersifiedSearchResultsResourceGroupDto").append(')')
      }

  override fun fromJson(reader: JsonReader): VersifiedSearchResultsResourceGroupDto {
    // Bit value 2^i stands for the property at options index i. Only indices 1 to 5 get cleared,
    // since resource has no default.
    var _mask0 = -1
    var resource: ResourceInfoDto? = null
    var hitsCount: Int? = null
    var sectionsWithHitsCount: Int? = null
    var isExpanded: Boolean? = null
    var results: List<VersifiedSearchResultDto>? = null
    var next: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null is rejected at once; a missing resource key is caught only after
          // endObject.
          resource =
              resourceInfoDtoAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("resource", "resource", reader)
        }
        1 -> {
          hitsCount = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and (2.inv())
        }
        2 -> {
          sectionsWithHitsCount = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and (4.inv())
        }
        3 -> {
          isExpanded = nullableBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and (8.inv())
        }
        4 -> {
          results = nullableListOfVersifiedSearchResultDtoAdapter.fromJson(reader)
          _mask0 = _mask0 and (16.inv())
        }
        5 -> {
          next = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and (32.inv())
        }
      }
    }
    reader.endObject()
    // -63 has bits 2 through 32 cleared, so all five optional keys appeared. For input with only
    // resource and hitsCount, the mask is -1 and not 2 = -3, so the else branch runs.
    if (_mask0 == -63) {
      return VersifiedSearchResultsResourceGroupDto(
          resource = resource
                  ?: throw Util.missingProperty("resource", "resource", reader),
          hitsCount = hitsCount,
          sectionsWithHitsCount = sectionsWithHitsCount,
          isExpanded = isExpanded,
          results = results,
          next = next,
      )
    } else {
      // The lookup signature is the six property types, then the int mask and the default-argument
      // marker. Boxed Int and Boolean match the nullable parameters.
      val localConstructor: Constructor<VersifiedSearchResultsResourceGroupDto> =
          this.constructorRef
              ?: VersifiedSearchResultsResourceGroupDto::class.java
                  .getDeclaredConstructor(
                      ResourceInfoDto::class.java,
                      Int::class.javaObjectType,
                      Int::class.javaObjectType,
                      Boolean::class.javaObjectType,
                      List::class.java,
                      String::class.java,
                      Int::class.javaPrimitiveType,
                      Util.DEFAULT_CONSTRUCTOR_MARKER,
                  )
                  .also { this.constructorRef = it }
      // With mask -3, bits 4, 8, 16 and 32 stay set, so sectionsWithHitsCount, isExpanded, results
      // and next take their null defaults.
      return localConstructor.newInstance(
          resource
              ?: throw Util.missingProperty("resource", "resource", reader),
          hitsCount,
          sectionsWithHitsCount,
          isExpanded,
          results,
          next,
          _mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: VersifiedSearchResultsResourceGroupDto?) {
    if (value == null) {
      // Writing a null group is refused; the caller must wrap the adapter with nullSafe() to write
      // JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resource")
    resourceInfoDtoAdapter.toJson(writer, value.resource)
    writer.name("hitsCount")
    // Null counts go through the nullable Int adapter, and the writer's serializeNulls setting
    // decides whether such a key is written as null or left out.
    nullableIntAdapter.toJson(writer, value.hitsCount)
    writer.name("sectionsWithHitsCount")
    nullableIntAdapter.toJson(writer, value.sectionsWithHitsCount)
    writer.name("isExpanded")
    nullableBooleanAdapter.toJson(writer, value.isExpanded)
    writer.name("results")
    nullableListOfVersifiedSearchResultDtoAdapter.toJson(writer, value.results)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value.next)
    writer.endObject()
  }
}
