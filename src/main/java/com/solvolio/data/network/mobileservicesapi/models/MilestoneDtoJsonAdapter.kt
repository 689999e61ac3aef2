/*
 * Converts MilestoneDto to and from JSON objects with Moshi. All five properties are optional, so
 * fromJson clears one mask bit for each key it sees. When every key appears, it calls the
 * constructor directly. Otherwise it calls the cached reflective constructor, passing the mask so
 * that the missing properties fall back to their defaults. toJson always writes the five names in
 * declaration order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MilestoneDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MilestoneDto>() {
  /**
   * Filled on the first object that lacks a key and shared by later calls. Racing first calls can
   * look it up twice, and either result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<MilestoneDto>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("indexedOffset", "label",
      "headword", "rawReference", "headwordLanguage")

  /**
   * Boxed Int type, so a JSON null reads as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "indexedOffset")

  /**
   * One instance serves all four String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  /**
   * GeneratedJsonAdapter(MilestoneDto) is 21 + 12 + 1 = 34 characters.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MilestoneDto").append(')') }

  public override fun fromJson(reader: JsonReader): MilestoneDto {
    var indexedOffset: Int? = null
    var label: String? = null
    var headword: String? = null
    var rawReference: String? = null
    var headwordLanguage: String? = null
    // A cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    // Bits 0x1 to 0x10 map to the five properties in options order.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          indexedOffset = nullableIntAdapter.fromJson(reader)
          // Cleared even when the value is null, so an explicit null counts as present.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          headword = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          rawReference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          headwordLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Values of unknown keys are consumed whole, including nested objects and arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with the low five bits cleared is -32. Any other value means at least one key was absent.
    // For example, a missing label leaves 0x2 set, giving -30.
    if (mask0 == -32) {
      return MilestoneDto(
          indexedOffset = indexedOffset,
          label = label,
          headword = headword,
          rawReference = rawReference,
          headwordLanguage = headwordLanguage
      )
    }
    // Some values are missing, so let the synthetic constructor apply their defaults.
    val localConstructor: Constructor<MilestoneDto> = this.constructorRef
        ?: MilestoneDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // The constructor substitutes defaults for parameters whose mask bit is still set.
    return localConstructor.newInstance(
        indexedOffset,
        label,
        headword,
        rawReference,
        headwordLanguage,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MilestoneDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("indexedOffset")
    nullableIntAdapter.toJson(writer, value_.indexedOffset)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("headword")
    nullableStringAdapter.toJson(writer, value_.headword)
    writer.name("rawReference")
    nullableStringAdapter.toJson(writer, value_.rawReference)
    writer.name("headwordLanguage")
    nullableStringAdapter.toJson(writer, value_.headwordLanguage)
    writer.endObject()
  }
}
