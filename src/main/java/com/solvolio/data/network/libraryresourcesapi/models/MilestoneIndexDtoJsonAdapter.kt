/*
 * A Moshi adapter that reads and writes MilestoneIndexDto as a JSON object with three nullable
 * string properties. fromJson reads the known names into locals and records in a bitmask which of
 * them appeared. If all three appeared, it calls the constructor directly. Otherwise it calls
 * Kotlin's defaults constructor, which it looks up once by reflection and then caches. toJson
 * writes the three properties in a fixed order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MilestoneIndexDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MilestoneIndexDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "dataTypeName",
      "headwordLanguage")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<MilestoneIndexDto>? = null

  /**
   * Capacity 39 is the exact length of the result: 21 characters of prefix, 17 of type name and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MilestoneIndexDto").append(')') }

  public override fun fromJson(reader: JsonReader): MilestoneIndexDto {
    var name: String? = null
    var dataTypeName: String? = null
    var headwordLanguage: String? = null
    // All bits start set, and reading a property clears its bit, so a set bit marks a property
    // that was absent from the JSON. An explicit JSON null still clears the bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          name = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          dataTypeName = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          headwordLanguage = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // selectName does not consume an unmatched name, so the name must be skipped before its
          // value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffff8.toInt()) {
      return MilestoneIndexDto(
        name = name,
        dataTypeName = dataTypeName,
        headwordLanguage = headwordLanguage
      )
    }
    // Example: {"name":"x"} leaves mask0 at 0xfffffffe, so bits 1 and 2 make dataTypeName and
    // headwordLanguage take their declared defaults. The final null fills the marker parameter.
    val localConstructor: Constructor<MilestoneIndexDto> = this.constructorRef ?:
        MilestoneIndexDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      name,
      dataTypeName,
      headwordLanguage,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MilestoneIndexDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    writer.name("dataTypeName")
    this.nullableStringAdapter.toJson(writer, value_.dataTypeName)
    writer.name("headwordLanguage")
    this.nullableStringAdapter.toJson(writer, value_.headwordLanguage)
    writer.endObject()
  }
}
