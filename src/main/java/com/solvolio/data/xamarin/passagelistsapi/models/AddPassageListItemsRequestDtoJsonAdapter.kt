/*
 * Converts AddPassageListItemsRequestDto to and from JSON with Moshi, reading id and items and
 * skipping unknown keys. A bit mask records which keys appeared; if both did, the plain
 * constructor is used, otherwise a cached reflective default-arguments constructor fills in the
 * missing ones. Writing emits both keys in order.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddPassageListItemsRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddPassageListItemsRequestDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "items")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableListOfPassageListItemDtoAdapter:
      JsonAdapter<List<PassageListItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PassageListItemDto::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<AddPassageListItemsRequestDto>? = null

  override fun toString(): String {
    // Capacity 51 equals the length of GeneratedJsonAdapter(AddPassageListItemsRequestDto): 21 +
    // 29 + 1.
    return buildString(51) {
        append("GeneratedJsonAdapter(").append("AddPassageListItemsRequestDto").append(')') }
  }

  override fun fromJson(reader: JsonReader): AddPassageListItemsRequestDto? {
    var id: String? = null
    var items: List<PassageListItemDto>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks id as present even when its value is an explicit null; items uses
          // bit 1 the same way.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          items = nullableListOfPassageListItemDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared, so every parameter was supplied.
    if (mask == 0xfffffffc.toInt()) {
      return AddPassageListItemsRequestDto(id, items)
    } else {
      val localConstructor: Constructor<AddPassageListItemsRequestDto> =
          this.constructorRef ?: AddPassageListItemsRequestDto::class.java.getDeclaredConstructor(
              String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For JSON {"id":"a"} the mask is 0xfffffffe; bit 1 stays set, so items takes its default of
      // null.
      return localConstructor.newInstance(id, items, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AddPassageListItemsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)

    writer.name("items")
    nullableListOfPassageListItemDtoAdapter.toJson(writer, value_.items)

    writer.endObject()
  }
}
