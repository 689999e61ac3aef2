/*
 * Converts between JSON objects and EventsLinkGroupDto. It follows the same steps as the link
 * adapter: read the keys, clear mask bits, and choose the direct or the reflective constructor.
 * The "items" array is decoded element by element through the EventsLinkDto adapter that Moshi
 * supplies.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EventsLinkGroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventsLinkGroupDto>() {

  /**
   * Positions 0 to 2 correspond to the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "items", "next")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * The parameterized type carries the element type, so Moshi gives a list adapter that decodes
   * each element as EventsLinkDto.
   */
  private val nullableListOfEventsLinkDtoAdapter: JsonAdapter<List<EventsLinkDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventsLinkDto::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<EventsLinkGroupDto>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EventsLinkGroupDto").append(')') }

  public override fun fromJson(reader: JsonReader): EventsLinkGroupDto {
    var title: String? = null
    var items: List<EventsLinkDto>? = null
    var next: String? = null
    // If only "items" arrives, bit 1 is cleared and the mask becomes 0xfffffffd, so the defaults
    // constructor supplies title and next.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)

          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          items = nullableListOfEventsLinkDtoAdapter.fromJson(reader)

          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          next = nullableStringAdapter.fromJson(reader)

          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is -1 with its low three bits cleared, meaning all three keys were read.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EventsLinkGroupDto(
          title = title,
          items = items,
          next = next,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (reused after first use)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EventsLinkGroupDto> = this.constructorRef ?:
          EventsLinkGroupDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          title,
          items,
          next,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes the title, then the items through the list adapter, then next. A null group throws
   * instead of writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: EventsLinkGroupDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("items")
    nullableListOfEventsLinkDtoAdapter.toJson(writer, value.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value.next)
    writer.endObject()
  }
}
