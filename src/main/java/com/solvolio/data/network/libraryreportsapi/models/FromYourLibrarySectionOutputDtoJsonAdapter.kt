/*
 * Converts FromYourLibrarySectionOutputDto to and from a JSON object with the names "items" and
 * "next", handing each value to an adapter from the supplied Moshi. fromJson records in a bit mask
 * which names appeared. It then builds the object with the plain constructor, or with a defaults
 * constructor found by reflection and cached when something was absent. toJson writes both names
 * in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FromYourLibrarySectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FromYourLibrarySectionOutputDto>() {
  /**
   * The index order here matches the when branches in fromJson: 0 is "items" and 1 is "next".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

  private val itemsAdapter: JsonAdapter<List<ResourceInfoDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ResourceInfoDto::class.java), emptySet(), "items")

  private val nextAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "next")

  @Volatile
  private var constructorRef: Constructor<FromYourLibrarySectionOutputDto>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("FromYourLibrarySectionOutputDto").append(')') }

  override fun fromJson(reader: JsonReader): FromYourLibrarySectionOutputDto {
    var items: List<ResourceInfoDto>? = null
    var next: String? = null
    // Starts with every bit set. Bit 0x1 is cleared when "items" is read and 0x2 when "next" is
    // read, even if the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = itemsAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          next = nextAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with both low bits cleared, so the direct path runs only when both names
    // appeared. For example, input with only "items" leaves mask0 at 0xfffffffd, so next is taken
    // from its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FromYourLibrarySectionOutputDto(
        items = items,
        next = next
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val constructorRef = this.constructorRef ?:
        FromYourLibrarySectionOutputDto::class.java.getDeclaredConstructor(List::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask tells the defaults constructor which arguments to replace with defaults, and the
    // trailing null fills its marker parameter.
    return constructorRef.newInstance(
      items,
      next,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: FromYourLibrarySectionOutputDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    itemsAdapter.toJson(writer, value.items)
    writer.name("next")
    nextAdapter.toJson(writer, value.next)
    writer.endObject()
  }
}
