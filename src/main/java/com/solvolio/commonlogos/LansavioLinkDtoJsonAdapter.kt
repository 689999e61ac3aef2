/*
 * Reads and writes LansavioLinkDto as a JSON object with the nullable string fields kind,
 * reference and bible, and one shared String adapter handles all three. While parsing, a bitmask
 * records which fields appeared. The plain constructor is used only when all three fields were
 * present. Otherwise a reflective Kotlin default-argument constructor receives the mask, so the
 * fields that were absent take their defaults.
 */
package com.solvolio.commonlogos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LansavioLinkDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LansavioLinkDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "reference", "bible")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "kind")

  @Volatile
  private var constructorRef: Constructor<LansavioLinkDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LansavioLinkDto").append(')') }

  override fun fromJson(reader: JsonReader): LansavioLinkDto {
    var kind: String? = null
    var reference: String? = null
    var bible: String? = null
    // The mask starts with every bit set, and reading a field clears its bit: bit 0 for kind, bit
    // 1 for reference, bit 2 for bible.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          kind = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bible = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0, 1 and 2 from -1 gives 0xfffffff8, so any missing field leaves its bit set
    // and the code takes the else branch.
    if (mask0 == 0xfffffff8.toInt()) {
      return LansavioLinkDto(
        kind = kind,
        reference = reference,
        bible = bible
      )
    } else {
      // The constructor lookup is cached in the volatile field so reflection normally runs once,
      // and concurrent first calls each resolve the same constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LansavioLinkDto> = this.constructorRef ?:
          LansavioLinkDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        kind,
        reference,
        bible,
        mask0,
                null
      )
    }
  }

  /**
   * Always writes all three names and emits JSON null for null fields, while a null value itself
   * throws.
   */
  override fun toJson(writer: JsonWriter, `value`: LansavioLinkDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    nullableStringAdapter.toJson(writer, value.kind)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value.reference)
    writer.name("bible")
    nullableStringAdapter.toJson(writer, value.bible)
    writer.endObject()
  }
}
