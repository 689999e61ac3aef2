/*
 * Converts UavAutocompleteRequestDto to and from a JSON object with keys text and limit. fromJson
 * reads keys in any order, skips unknown ones and requires a non-null text. It records in a bit
 * mask whether limit appeared, so an absent limit gets the class's declared default instead of
 * null. Without limit it builds the object through a constructor that takes that mask, looked up
 * by reflection once and kept in constructorRef. toJson hands both fields, in key order, to their
 * adapters.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UavAutocompleteRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UavAutocompleteRequestDto>()
 {
  /**
   * Key order sets what selectName returns: 0 for text, 1 for limit, -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "limit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  /**
   * Volatile so a constructor cached by one thread is seen by others; concurrent first calls may
   * each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<UavAutocompleteRequestDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("UavAutocompleteRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): UavAutocompleteRequestDto {
    var text: String? = null
    var limit: Int? = null
    // Starts with all bits set; reading limit clears bit 1, and a set bit tells the mask-taking
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
        1 -> {
          // An explicit JSON null still clears the bit, so the object gets null rather than
          // limit's default.
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with limit present, -1 and 0xfffffffd gives 0xfffffffd and the plain constructor
    // runs; without it the mask stays -1 and the reflective path runs.
    if (mask0 == 0xfffffffd.toInt()) {
      return UavAutocompleteRequestDto(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        limit = limit
      )
    } else {
      val constructorRef = this.constructorRef ?:
          UavAutocompleteRequestDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return constructorRef.newInstance(
          text ?: throw Util.missingProperty("text", "text", reader),
          limit,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UavAutocompleteRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
