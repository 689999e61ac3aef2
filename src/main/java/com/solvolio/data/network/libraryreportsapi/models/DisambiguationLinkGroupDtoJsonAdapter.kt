/*
 * Reads and writes DisambiguationLinkGroupDto as a JSON object with title, items and next keys.
 * The items list goes to a Moshi list adapter, which resolves the element adapter for
 * DisambiguationLinkDto, so each link is handled by that type's own adapter. fromJson tracks the
 * keys it sees in a bit mask and picks either the direct constructor or the cached defaults
 * constructor from it. toJson writes the three names in order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisambiguationLinkGroupDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisambiguationLinkGroupDto>() {
  /**
   * Index order must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "items", "next")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Built from a parameterized List type so that Moshi knows the element type at runtime.
   */
  private val nullableListOfDisambiguationLinkDtoAdapter:
      JsonAdapter<List<DisambiguationLinkDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DisambiguationLinkDto::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<DisambiguationLinkGroupDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DisambiguationLinkGroupDto").append(')')
  }

  override fun fromJson(reader: JsonReader): DisambiguationLinkGroupDto {
    var title: String? = null
    var items: List<DisambiguationLinkDto>? = null
    var next: String? = null
    // Bit 0 is title, bit 1 items, bit 2 next; a bit left set means that key was absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          items = nullableListOfDisambiguationLinkDtoAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
      }
    }
    reader.endObject()
    // -8 is -1 with its low three bits cleared, meaning all three keys were seen.
    if (mask == -8) {
      return DisambiguationLinkGroupDto(
          title = title,
          items = items,
          next = next
      )
    } else {
      // Example: only items present leaves mask -3, so title and next take their defaults;
      // List::class.java matches the erased parameter type of the constructor.
      val localConstructor: Constructor<DisambiguationLinkGroupDto> = this.constructorRef ?:
          DisambiguationLinkGroupDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          title,
          items,
          next,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DisambiguationLinkGroupDto?) {
    // Null is refused here; nullSafe wrapping is how nullable values get written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("items")
    nullableListOfDisambiguationLinkDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
