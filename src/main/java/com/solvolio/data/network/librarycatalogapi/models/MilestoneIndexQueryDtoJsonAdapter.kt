/*
 * Converts JSON objects with the keys dataType, language and preferredResourceLanguage to
 * MilestoneIndexQueryDto and back, using one nested string adapter for all three. A mask tracks
 * which keys were read. With all three present the constructor is called directly; otherwise a
 * reflectively found constructor that applies defaults is cached and used. toJson writes the three
 * keys in a fixed order.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EmptyRange", "LocalVariableName")
class MilestoneIndexQueryDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MilestoneIndexQueryDto>() {
  /**
   * selectName returns 0 to 2 following this key order; unmatched keys give -1 and are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dataType", "language",
      "preferredResourceLanguage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dataType")

  @Volatile
  private var constructorRef: Constructor<MilestoneIndexQueryDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MilestoneIndexQueryDto").append(')') }

  override fun fromJson(reader: JsonReader): MilestoneIndexQueryDto? {
    var dataType: String? = null
    var language: String? = null
    var preferredResourceLanguage: String? = null
    // Only bits 0 to 2 are used here; each is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            dataType = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
            language = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
            preferredResourceLanguage = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three keys clear bits 0 to 2, giving 0xfffffff8; with language absent the mask is
    // 0xfffffffa and the defaults constructor fills that field in.
    return if (mask0 == 0xfffffff8.toInt()) {
      MilestoneIndexQueryDto(
        dataType = dataType,
        language = language,
        preferredResourceLanguage = preferredResourceLanguage
      )
    } else {
      // Takes the three strings, the int mask and the marker class, in that order.
      val localConstructor = constructorRef ?:
          MilestoneIndexQueryDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          dataType,
          language,
          preferredResourceLanguage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MilestoneIndexQueryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dataType")
    nullableStringAdapter.toJson(writer, value_.dataType)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("preferredResourceLanguage")
    nullableStringAdapter.toJson(writer, value_.preferredResourceLanguage)
    writer.endObject()
  }
}
