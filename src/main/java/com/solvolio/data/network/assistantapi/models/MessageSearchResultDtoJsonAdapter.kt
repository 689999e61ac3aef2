/*
 * Reads and writes MessageSearchResultDto as a JSON object with the keys "id", "textRange",
 * "references" and "extra", each handled by a Moshi adapter created once in the constructor.
 * fromJson clears one mask bit per key seen. It picks the plain constructor only when all four
 * keys were present; otherwise the cached defaults constructor receives the mask. toJson writes
 * all four keys in the same order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageSearchResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MessageSearchResultDto>() {
  /**
   * Key order fixes the indices 0 to 3 matched in fromJson and the mask bit each one clears.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "textRange", "references", "extra")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableLibraryTextRangeDtoAdapter: JsonAdapter<LibraryTextRangeDto?> =
      moshi.adapter(LibraryTextRangeDto::class.java, emptySet(), "textRange")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "references")

  /**
   * Untyped adapter: JSON objects, arrays, strings, numbers and booleans come back as maps, lists,
   * strings, doubles and booleans.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "extra")

  @Volatile
  private var constructorRef: Constructor<MessageSearchResultDto>? = null

  /**
   * 44 is the exact length of "GeneratedJsonAdapter(MessageSearchResultDto)".
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MessageSearchResultDto").append(')')
  }

  override fun fromJson(reader: JsonReader): MessageSearchResultDto {
    var result: String? = null
    var textRange: LibraryTextRangeDto? = null
    var references: List<String>? = null
    var extra: Any? = null
    // Bits still set mark properties missing from the JSON, which fall back to their defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          result = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          textRange = nullableLibraryTextRangeDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          references = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          extra = nullableAnyAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // All four keys clear bits 0 to 3, leaving 0xfffffff0. With only "id" and "extra" present the
    // mask is 0xfffffff6, and bits 1 and 2 make textRange and references take their defaults. A
    // key present with a JSON null still clears its bit.
    if (mask == 0xfffffff0.toInt()) {
      return MessageSearchResultDto(
          result,
          textRange,
          references,
          extra
      )
    }
    val localConstructor: Constructor<MessageSearchResultDto> = this.constructorRef ?:
        MessageSearchResultDto::class.java.getDeclaredConstructor(String::class.java,
        LibraryTextRangeDto::class.java, List::class.java, Any::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    // The trailing null fills the Kotlin defaults constructor's marker parameter, which exists
    // only to set that constructor's signature apart.
    return localConstructor.newInstance(result, textRange, references, extra, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: MessageSearchResultDto?) {
    // A null value must be handled by a nullSafe wrapper; whether null properties are written
    // depends on the writer's serializeNulls setting.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("textRange")
    nullableLibraryTextRangeDtoAdapter.toJson(writer, value.textRange)
    writer.name("references")
    nullableListOfStringAdapter.toJson(writer, value.references)
    writer.name("extra")
    nullableAnyAdapter.toJson(writer, value.extra)
    writer.endObject()
  }
}
