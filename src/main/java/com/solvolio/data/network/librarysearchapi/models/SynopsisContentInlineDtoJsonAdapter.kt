/*
 * Converts between SynopsisContentInlineDto and JSON objects with the keys inlineId, text,
 * reference and citation through Moshi. fromJson reads the keys in any order and records in a
 * bitmask which of them were present. It then builds the object with the ordinary constructor or
 * with a cached reflective defaults constructor. toJson writes all four keys back in a fixed
 * order, and citation values go through the adapter Moshi supplies for SynopsisContentCitationDto.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [com.squareup.moshi.JsonAdapter] for [SynopsisContentInlineDto].
 */
public class SynopsisContentInlineDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SynopsisContentInlineDto>() {
  /**
   * selectName returns a key's index in this list, so the when branches 0 to 3 in fromJson must
   * stay in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("inlineId", "text", "reference",
      "citation")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "inlineId")

  private val nullableSynopsisContentCitationDtoAdapter: JsonAdapter<SynopsisContentCitationDto?> =
      moshi.adapter(SynopsisContentCitationDto::class.java, emptySet(), "citation")

  @Volatile
  private var constructorRef: Constructor<SynopsisContentInlineDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SynopsisContentInlineDto").append(')') }

  override fun fromJson(reader: JsonReader): SynopsisContentInlineDto? {
    reader.beginObject()
    // Starts with every bit set, and each key read clears its own bit (inlineId 1, text 2,
    // reference 4, citation 8), so an explicit JSON null still counts as present.
    var mask0 = -1
    var inlineId: String? = null
    var text: String? = null
    var reference: String? = null
    var citation: SynopsisContentCitationDto? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          inlineId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          citation = nullableSynopsisContentCitationDtoAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four low bits are cleared only when every key appeared. For example, if only text and
    // citation are present, the mask is -1 and not 2 and not 8, which is 0xfffffff5. Bits 1 and 4
    // stay set, so the defaults constructor fills inlineId and reference from their declared
    // defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SynopsisContentInlineDto(
          inlineId = inlineId,
          text = text,
          reference = reference,
          citation = citation
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          SynopsisContentInlineDto::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          SynopsisContentCitationDto::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          inlineId,
          text,
          reference,
          citation,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SynopsisContentInlineDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("inlineId")
    nullableStringAdapter.toJson(writer, value_.inlineId)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("citation")
    nullableSynopsisContentCitationDtoAdapter.toJson(writer, value_.citation)
    writer.endObject()
  }
}
