/*
 * Maps ChristianHistorySectionOutputDto to and from a JSON object with an items array and a next
 * string. The items adapter is built for the parameterized type List<ChristianHistoryItemDto>, so
 * each element goes through whatever adapter Moshi resolves for ChristianHistoryItemDto. Reading
 * tracks the keys present in mask0. It then uses either the primary constructor or the cached
 * default-argument constructor.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChristianHistorySectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChristianHistorySectionOutputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

  /**
   * Types.newParameterizedType keeps the element type, which List::class.java alone would lose to
   * erasure.
   */
  private val nullableListOfChristianHistoryItemDtoAdapter:
      JsonAdapter<List<ChristianHistoryItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ChristianHistoryItemDto::class.java), emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<ChristianHistorySectionOutputDto>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ChristianHistorySectionOutputDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ChristianHistorySectionOutputDto {
    var items: List<ChristianHistoryItemDto>? = null
    var next: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An empty JSON array gives an empty list, while a JSON null leaves items null but still
          // clears bit 0.
          items = nullableListOfChristianHistoryItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys present gives ~3. With neither key, mask0 stays -1 and both properties fall back
    // to their defaults of null through the synthetic constructor.
    if (mask0 == 3.inv()) {
      return ChristianHistorySectionOutputDto(
        items = items,
        next = next,
      )
    } else {
      // The reflected signature uses the raw List class because generics are erased at runtime;
      // the trailing int and marker select the default-argument constructor.
      val localConstructor: Constructor<ChristianHistorySectionOutputDto> =
          this.constructorRef ?:
          ChristianHistorySectionOutputDto::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          items,
          next,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChristianHistorySectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written as items then next, whatever their order in the parsed input.
    writer.name("items")
    nullableListOfChristianHistoryItemDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
