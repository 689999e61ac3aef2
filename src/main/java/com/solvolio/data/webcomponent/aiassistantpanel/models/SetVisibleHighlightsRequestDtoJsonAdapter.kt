/*
 * Maps SetVisibleHighlightsRequestDto to and from a JSON object with the keys
 * "citationsByResourceId", "attachmentsByResourceId" and "references". Both map properties share
 * one adapter for a map from string to a list of TextRangeDto, and the string list has its own
 * adapter. fromJson marks each key it reads in a three-bit mask. When all three keys are present
 * it calls the constructor directly; otherwise it calls the cached default-arguments constructor.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetVisibleHighlightsRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetVisibleHighlightsRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("citationsByResourceId",
      "attachmentsByResourceId", "references")

  /**
   * Built once from a parameterized map type and reused for both map keys; Moshi uses the field
   * name passed here in error messages.
   */
  private val nullableMapOfStringListOfTextRangeDtoAdapter: JsonAdapter<Map<String,
      List<TextRangeDto>>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, Types.newParameterizedType(List::class.java, TextRangeDto::class.java)),
      emptySet(), "citationsByResourceId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "references")

  @Volatile
  private var constructorRef: Constructor<SetVisibleHighlightsRequestDto>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("SetVisibleHighlightsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SetVisibleHighlightsRequestDto {
    var citationsByResourceId: Map<String, List<TextRangeDto>>? = null
    var attachmentsByResourceId: Map<String, List<TextRangeDto>>? = null
    var references: List<String>? = null
    // Bits 0, 1 and 2 stand for the three keys, in the order of options. Each read clears its bit,
    // and a repeated key overwrites the earlier value.
    var mask__arg_0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          citationsByResourceId = nullableMapOfStringListOfTextRangeDtoAdapter.fromJson(reader)
          mask__arg_0 = mask__arg_0 and 0xfffffffe.toInt()
        }
        1 -> {
          attachmentsByResourceId =
              nullableMapOfStringListOfTextRangeDtoAdapter.fromJson(reader)
          mask__arg_0 = mask__arg_0 and 0xfffffffd.toInt()
        }
        2 -> {
          references = nullableListOfStringAdapter.fromJson(reader)
          mask__arg_0 = mask__arg_0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three keys were read. For example, a body with only "references" leaves
    // 0xfffffffb, so bits 0 and 1 make both maps take their defaults.
    return if (mask__arg_0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SetVisibleHighlightsRequestDto(
          citationsByResourceId = citationsByResourceId,
          attachmentsByResourceId = attachmentsByResourceId,
          references = references
      )
    } else {
      // At runtime, MutableMap and MutableList name java.util.Map and java.util.List, which is
      // what the lookup needs. The trailing int receives the mask.
      val localConstructorRef = this.constructorRef ?:
          SetVisibleHighlightsRequestDto::class.java.getDeclaredConstructor(MutableMap::class.java,
          MutableMap::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructorRef.newInstance(
          /* citationsByResourceId = */ citationsByResourceId,
          /* attachmentsByResourceId = */ attachmentsByResourceId,
          /* references = */ references,
          /* mask__arg_0 = */ mask__arg_0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SetVisibleHighlightsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in a fixed order; the writer drops null properties unless serializeNulls is
    // on.
    writer.name("citationsByResourceId")
    nullableMapOfStringListOfTextRangeDtoAdapter.toJson(writer, value_.citationsByResourceId)
    writer.name("attachmentsByResourceId")
    nullableMapOfStringListOfTextRangeDtoAdapter.toJson(writer, value_.attachmentsByResourceId)
    writer.name("references")
    nullableListOfStringAdapter.toJson(writer, value_.references)
    writer.endObject()
  }
}
