/*
 * Converts RecordFilterDto to and from JSON objects with Moshi. fromJson walks the object's keys
 * and hands each known key to a child adapter for its type. It records the keys it saw in a bit
 * mask, then builds the DTO with the plain constructor or with a reflectively found constructor
 * that fills in defaults for absent keys. toJson writes the six properties in a fixed order
 * through the same child adapters. The cached constructor is the only mutable state kept between
 * calls.
 */
package com.solvolio.data.network.librarycatalogapi.v2.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RecordFilterDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecordFilterDto>() {
  /**
   * The key order here fixes the indices that selectName returns in fromJson, so index n must
   * match branch n there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("field", "values", "value",
      "andFilters", "orFilters", "notFilters")

  private val nullableRecordFilterFieldAdapter: JsonAdapter<RecordFilterField?> =
      moshi.adapter(RecordFilterField::class.java, emptySet(), "field")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "values")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  /**
   * One adapter serves andFilters, orFilters and notFilters. Its elements are RecordFilterDto, so
   * filters can nest to any depth.
   */
  private val nullableListOfRecordFilterDtoAdapter: JsonAdapter<List<RecordFilterDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecordFilterDto::class.java),
      emptySet(), "andFilters")

  /**
   * Filled on the first decode that misses a key and reused afterward. It is volatile so other
   * threads see the stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<RecordFilterDto>? = null

  /**
   * The capacity of 37 is the exact length of the result: 21 characters for the prefix, 15 for the
   * class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RecordFilterDto").append(')') }

  public override fun fromJson(reader: JsonReader): RecordFilterDto {
    var field: RecordFilterField? = null
    var values: List<String>? = null
    var value: String? = null
    var andFilters: List<RecordFilterDto>? = null
    var orFilters: List<RecordFilterDto>? = null
    var notFilters: List<RecordFilterDto>? = null
    // Starts with every bit set. Bit i is cleared once key i is read, even if its JSON value is
    // null, and a repeated key just overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          field = this.nullableRecordFilterFieldAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          values = this.nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        2 -> {
          value = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffb).toInt()
        }
        3 -> {
          andFilters = this.nullableListOfRecordFilterDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffff7).toInt()
        }
        4 -> {
          orFilters = this.nullableListOfRecordFilterDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffef).toInt()
        }
        5 -> {
          notFilters = this.nullableListOfRecordFilterDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffdf).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has its low six bits clear, meaning all six keys appeared. For example, a body
    // with only field and value leaves the mask at 0xfffffffa, so the reflective path runs.
    return if (mask0 == (0xffffffc0).toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RecordFilterDto(
        field = field,
        values = values,
        value = value,
        andFilters = andFilters,
        orFilters = orFilters,
        notFilters = notFilters
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RecordFilterDto> = this.constructorRef ?:
          RecordFilterDto::class.java.getDeclaredConstructor(RecordFilterField::class.java,
          List::class.java, String::class.java, List::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The set bits in mask0 tell the constructor which parameters take their declared defaults,
      // and the trailing null fills the marker parameter.
      localConstructor.newInstance(
        field,
        values,
        value,
        andFilters,
        orFilters,
        notFilters,
        mask0,
        null
      )
    }
  }

  /**
   * Null properties are passed to the child adapters as JSON null, which the writer drops unless
   * it serializes nulls.
   */
  public override fun toJson(writer: JsonWriter, value_: RecordFilterDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    this.nullableRecordFilterFieldAdapter.toJson(writer, value_.field)
    writer.name("values")
    this.nullableListOfStringAdapter.toJson(writer, value_.values)
    writer.name("value")
    this.nullableStringAdapter.toJson(writer, value_.value)
    writer.name("andFilters")
    this.nullableListOfRecordFilterDtoAdapter.toJson(writer, value_.andFilters)
    writer.name("orFilters")
    this.nullableListOfRecordFilterDtoAdapter.toJson(writer, value_.orFilters)
    writer.name("notFilters")
    this.nullableListOfRecordFilterDtoAdapter.toJson(writer, value_.notFilters)
    writer.endObject()
  }
}
