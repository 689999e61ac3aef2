/*
 * Converts SortAndFilterReadingPlansByPriorityResponseDto to and from a JSON object with one
 * documentIds key holding a list of strings. fromJson walks the object's names through the options
 * table and records in a bitmask whether documentIds was read. It then calls either the plain
 * constructor or a reflective defaults constructor, which it caches in constructorRef. toJson
 * always writes the documentIds key through the same list adapter.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SortAndFilterReadingPlansByPriorityResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SortAndFilterReadingPlansByPriorityResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentIds")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "documentIds")

  @Volatile
  private var constructorRef: Constructor<SortAndFilterReadingPlansByPriorityResponseDto>? = null

  /**
   * The capacity of 68 is the exact length: 21 characters for the prefix, 46 for the class name
   * and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("SortAndFilterReadingPlansByPriorityResponseDto")
          .append(')')
  }

  override fun fromJson(reader: JsonReader): SortAndFilterReadingPlansByPriorityResponseDto {
    var documentIds: List<String>? = null
    reader.beginObject()
    // The value -1 sets every bit, and a set bit 0 means documentIds was not read, so its declared
    // default must apply.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentIds = nullableListOfStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is kept
          // rather than replaced by the default: -1 and 0xfffffffe gives -2.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SortAndFilterReadingPlansByPriorityResponseDto(
          documentIds = documentIds
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SortAndFilterReadingPlansByPriorityResponseDto> =
          this.constructorRef ?:
          SortAndFilterReadingPlansByPriorityResponseDto::class.java.getDeclaredConstructor(
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // When the key was absent, the mask stays -1 and this constructor fills in documentIds
      // itself. The lookup is stored in the volatile field so that later reads skip reflection.
      localConstructor.newInstance(
          documentIds,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SortAndFilterReadingPlansByPriorityResponseDto?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentIds")
    nullableListOfStringAdapter.toJson(writer, value_.documentIds)
    writer.endObject()
  }
}
