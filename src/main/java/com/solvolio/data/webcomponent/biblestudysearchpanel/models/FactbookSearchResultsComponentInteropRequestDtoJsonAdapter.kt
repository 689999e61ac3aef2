/*
 * Converts FactbookSearchResultsComponentInteropRequestDto to and from a JSON object whose only
 * known key is getResults, delegating its value to the adapter Moshi supplies for that nested
 * type. fromJson skips every other key and uses bit 0 of a mask to note whether getResults
 * appeared. If it appeared, the plain constructor is called; otherwise a reflective constructor,
 * cached after first use, lets the default apply. toJson always writes the single key.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FactbookSearchResultsComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FactbookSearchResultsComponentInteropRequestDto>() {
  /**
   * The one key maps to index 0, and every other key yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("getResults")

  private val nullableGetResultsFactbookSearchResultsComponentInteropRequestDtoAdapter:
      JsonAdapter<GetResultsFactbookSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(GetResultsFactbookSearchResultsComponentInteropRequestDto::class.java,
      emptySet(), "getResults")

  @Volatile
  private var constructorRef: Constructor<FactbookSearchResultsComponentInteropRequestDto>? = null

  /**
   * Capacity 69 is 21 characters of prefix plus 47 of class name plus the closing parenthesis.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("FactbookSearchResultsComponentInteropRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): FactbookSearchResultsComponentInteropRequestDto {
    var getResults: GetResultsFactbookSearchResultsComponentInteropRequestDto? = null
    // Bit 0 is cleared once getResults is read, whatever its value, so mask0 ends as -1 or
    // 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          getResults =
              nullableGetResultsFactbookSearchResultsComponentInteropRequestDtoAdapter.fromJson(reader)
          // Null-value is assigned to nullable property, reset the mask at the index
          mask0 = mask0 and 0xfffffffe.toInt()
        }

      }
    }
    reader.endObject()
    // Matches only when getResults was in the JSON, so the value read, including null, is passed
    // directly.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return FactbookSearchResultsComponentInteropRequestDto(
          getResults = getResults
        )
    } else {
      // Used when getResults was absent; with bit 0 still set, Kotlin applies the parameter's
      // declared default.
      val localConstructor: Constructor<FactbookSearchResultsComponentInteropRequestDto> =
          this.constructorRef ?:
          FactbookSearchResultsComponentInteropRequestDto::class.java.getDeclaredConstructor(GetResultsFactbookSearchResultsComponentInteropRequestDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      return localConstructor.newInstance(
          getResults,
          mask0,
          null
      )
    }
  }

  /**
   * A null getResults is still written under its key, subject to the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: FactbookSearchResultsComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("getResults")
    nullableGetResultsFactbookSearchResultsComponentInteropRequestDtoAdapter.toJson(writer,
        value_.getResults)
    writer.endObject()
  }
}
