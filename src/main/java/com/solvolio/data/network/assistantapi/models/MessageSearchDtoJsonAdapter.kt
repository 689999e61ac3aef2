/*
 * Converts MessageSearchDto to and from JSON objects with the keys "kind" and "results", passing
 * each value to an adapter obtained from the supplied Moshi. fromJson records which keys appeared
 * in a bit mask. It then calls either the plain constructor or a defaults constructor that is
 * found by reflection and cached in constructorRef. toJson writes both keys in a fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageSearchDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MessageSearchDto>() {
  /**
   * selectName returns a key's index in this list, so the 0 and 1 cases in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "results")

  private val nullableSearchQueryKindAdapter: JsonAdapter<SearchQueryKind?> =
      moshi.adapter(SearchQueryKind::class.java, emptySet(), "kind")

  private val nullableListOfMessageSearchResultDtoAdapter:
      JsonAdapter<List<MessageSearchResultDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageSearchResultDto::class.java),
      emptySet(), "results")

  /**
   * Looked up lazily and shared across threads; a race only repeats the lookup, which yields the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MessageSearchDto>? = null

  /**
   * Capacity 38 is the exact length of "GeneratedJsonAdapter(MessageSearchDto)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MessageSearchDto").append(')')
  }

  override fun fromJson(reader: JsonReader): MessageSearchDto {
    var result: SearchQueryKind? = null
    var results: List<MessageSearchResultDto>? = null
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
          result = nullableSearchQueryKindAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          results = nullableListOfMessageSearchResultDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Reading both keys clears bits 0 and 1, leaving 0xfffffffc. With only "kind" present the mask
    // stays 0xfffffffe, and the still-set bit 1 makes the defaults constructor give results its
    // default.
    if (mask == 0xfffffffc.toInt()) {
      return MessageSearchDto(
          result,
          results
      )
    }
    val localConstructor: Constructor<MessageSearchDto> = this.constructorRef ?:
        MessageSearchDto::class.java.getDeclaredConstructor(SearchQueryKind::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(result, results, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: MessageSearchDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    nullableSearchQueryKindAdapter.toJson(writer, value.kind)
    writer.name("results")
    nullableListOfMessageSearchResultDtoAdapter.toJson(writer, value.results)
    writer.endObject()
  }
}
