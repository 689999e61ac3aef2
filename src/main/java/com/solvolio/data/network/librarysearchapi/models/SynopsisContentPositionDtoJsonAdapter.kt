/*
 * Converts between SynopsisContentPositionDto and JSON through Moshi, treating all three keys as
 * required and non-null. fromJson gathers values into nullable locals while it reads the keys in
 * any order, and it throws as soon as a key carries JSON null. After the object closes, it throws
 * for any key it never saw. toJson writes blockId, inlineId and textOffset in that order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [com.squareup.moshi.JsonAdapter] for [SynopsisContentPositionDto].
 */
public class SynopsisContentPositionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SynopsisContentPositionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("blockId", "inlineId",
      "textOffset")

  /**
   * Serves both blockId and inlineId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "blockId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "textOffset")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SynopsisContentPositionDto").append(')') }

  override fun fromJson(reader: JsonReader): SynopsisContentPositionDto? {
    var blockId: String? = null
    var inlineId: String? = null
    var textOffset: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here with a JsonDataException naming the key, before the
          // missing-property check below is reached.
          blockId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blockId",
              "blockId", reader)
        }
        1 -> {
          inlineId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inlineId",
              "inlineId", reader)
        }
        2 -> {
          textOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textOffset",
              "textOffset", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs only after the whole object is read, so unknown keys have already been skipped, and a
    // duplicate key keeps its last value.
    return SynopsisContentPositionDto(
        blockId = blockId ?: throw Util.missingProperty("blockId", "blockId", reader),
        inlineId = inlineId ?: throw Util.missingProperty("inlineId", "inlineId", reader),
        textOffset = textOffset ?: throw Util.missingProperty("textOffset", "textOffset", reader)
    )
  }

  /**
   * Callers whose value may be null must use nullSafe(), which deals with null before this method
   * runs.
   */
  override fun toJson(writer: JsonWriter, value_: SynopsisContentPositionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("blockId")
    stringAdapter.toJson(writer, value_.blockId)
    writer.name("inlineId")
    stringAdapter.toJson(writer, value_.inlineId)
    writer.name("textOffset")
    intAdapter.toJson(writer, value_.textOffset)
    writer.endObject()
  }
}
