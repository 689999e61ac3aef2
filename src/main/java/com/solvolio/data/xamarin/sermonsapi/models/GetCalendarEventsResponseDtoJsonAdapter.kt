/*
 * Converts GetCalendarEventsResponseDto to and from a JSON object with the keys "events" and
 * "nextToken". It takes the list and string adapters from the Moshi instance passed in. fromJson
 * stores each known key in a local variable, skips unknown keys and then builds the DTO. If
 * nextToken was absent, it builds the DTO through a cached reflective constructor so that
 * nextToken's Kotlin default applies. toJson writes both keys in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetCalendarEventsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetCalendarEventsResponseDto>() {
  /**
   * selectName returns 0 for "events" and 1 for "nextToken", and the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("events", "nextToken")

  private val listOfEventDtoAdapter: JsonAdapter<List<EventDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventDto::class.java), emptySet(),
      "events")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nextToken")

  @Volatile
  private var constructorRef: Constructor<GetCalendarEventsResponseDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetCalendarEventsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetCalendarEventsResponseDto {
    var events: List<EventDto>? = null
    var nextToken: String? = null
    // Bit 1 stands for nextToken, and a set bit tells the defaults constructor to use the default
    // value. The mask starts at -1, with all bits set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for events throws, because the property is non-null.
        0 -> events = listOfEventDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("events", "events", reader)
        1 -> {
          nextToken = nullableStringAdapter.fromJson(reader)
          // Clearing bit 1 turns -1 into 0xfffffffd, which marks nextToken as supplied even when
          // its JSON value was null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffd only when nextToken was present, so the plain constructor
    // applies. Otherwise the default-argument constructor must supply nextToken.
    if (mask0 == 0xfffffffd.toInt()) {
      return GetCalendarEventsResponseDto(
        events = events ?: throw Util.missingProperty("events", "events", reader),
        nextToken = nextToken
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GetCalendarEventsResponseDto::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Passes the two properties, then the mask with bit 1 still set so that nextToken takes its
      // default, then null for the marker parameter.
      return localConstructor.newInstance(
        events ?: throw Util.missingProperty("events", "events", reader),
        nextToken,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetCalendarEventsResponseDto?) {
    // Nulls must be handled by a nullSafe() wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    listOfEventDtoAdapter.toJson(writer, value_.events)
    writer.name("nextToken")
    nullableStringAdapter.toJson(writer, value_.nextToken)
    writer.endObject()
  }
}
