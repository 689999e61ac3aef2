/*
 * Converts between JSON and SearchInfoDto with Moshi. fromJson requires a non-null reference: it
 * fails with unexpectedNull when the value is JSON null and with missingProperty when the key is
 * absent. Only count is tracked in the mask, because reference has no default. If count was read,
 * the primary constructor is called; otherwise a cached reflective constructor fills count from
 * its default.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SearchInfoDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchInfoDto>() {
  /**
   * Index 0 is reference and 1 is count, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "reference")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "count")

  /**
   * Caches the reflective constructor after its first use, so later objects lacking count skip the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SearchInfoDto>? = null

  /**
   * 35 is the exact length of the result, with the 13-character class name.
   */
  public override fun toString(): kotlin.String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SearchInfoDto").append(')') }

  public override fun fromJson(reader: JsonReader): SearchInfoDto {
    var reference: String? = null
    var count: Int? = null
    // Bit 0 stays set and unused because reference is required; only bit 1, for count, is ever
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)
        1 -> {
          count = nullableIntAdapter.fromJson(reader)
          // Clears bit 1: count was present
          mask0 = mask0 and -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with bit 1 cleared, meaning count was read, even if its value was JSON
    // null.
    if (mask0 == 0xfffffffd.toInt()) {
      return SearchInfoDto(
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
        count = count
      )
    } else {
      // When count is absent, mask0 stays -1, so the constructor receives bit 1 set and gives
      // count its default of null. Reference is still checked while the arguments are built.
      val localConstructor: Constructor<SearchInfoDto> = this.constructorRef ?:
          SearchInfoDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        reference ?: throw Util.missingProperty("reference", "reference", reader),
        count,
        mask0,
        null
      )
    }
  }

  /**
   * Writes reference and then count; a null value throws rather than emitting JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: SearchInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
