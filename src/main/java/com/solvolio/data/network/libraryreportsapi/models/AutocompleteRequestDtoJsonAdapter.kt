/*
 * Converts AutocompleteRequestDto to and from JSON objects keyed text, language, reportKind,
 * purpose and limit, using per-type adapters taken from Moshi at construction. Reading tracks in a
 * bitmask which of the four defaultable fields appeared. If all did, the primary constructor runs;
 * otherwise a reflective constructor, looked up once and cached in constructorRef, receives the
 * mask so that absent fields take their defaults. Writing names all five keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutocompleteRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AutocompleteRequestDto>() {
  /**
   * selectName returns a position in this list, so branches 0 to 4 in fromJson rely on this exact
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "language", "reportKind",
      "purpose", "limit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "language")

  private val nullableReportKindAdapter: JsonAdapter<ReportKind?> = moshi.adapter(ReportKind::class.java,
      emptySet(), "reportKind")

  private val nullableAutocompletePurposeAdapter: JsonAdapter<AutocompletePurpose?> =
      moshi.adapter(AutocompletePurpose::class.java, emptySet(), "purpose")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  @Volatile
  private var constructorRef: Constructor<AutocompleteRequestDto>? = null

  /**
   * 44 is the exact length of the result: 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AutocompleteRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): AutocompleteRequestDto {
    var text: String? = null
    var language: String? = null
    var reportKind: ReportKind? = null
    var purpose: AutocompletePurpose? = null
    var limit: Int? = null
    // Bits 1 to 4 stand for language, reportKind, purpose and limit. Each bit is cleared when its
    // key is read, even with a JSON null, so an explicit null overrides the default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null fails here at once; an absent text key is reported only after the whole
          // object is read.
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        }
        1 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          reportKind = nullableReportKindAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          purpose = nullableAutocompletePurposeAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is -1 with bits 1 to 4 cleared. For {"text":"ab","limit":5} the mask ends as
    // 0xffffffef, so bits 1 to 3 stay set and language, reportKind and purpose take their
    // defaults.
    if (mask == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AutocompleteRequestDto(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        language = language,
        reportKind = reportKind,
        purpose = purpose,
        limit = limit
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AutocompleteRequestDto> =
          this.constructorRef ?:
          AutocompleteRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, ReportKind::class.java, AutocompletePurpose::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // A set bit in mask makes the defaults constructor ignore the passed value for that
      // parameter, and the final null fills the marker slot.
      return localConstructor.newInstance(
          text ?: throw Util.missingProperty("text", "text", reader),
          language,
          reportKind,
          purpose,
          limit,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AutocompleteRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("reportKind")
    nullableReportKindAdapter.toJson(writer, value_.reportKind)
    writer.name("purpose")
    nullableAutocompletePurposeAdapter.toJson(writer, value_.purpose)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
