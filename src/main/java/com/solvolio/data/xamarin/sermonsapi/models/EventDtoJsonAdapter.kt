/*
 * Converts EventDto to and from a JSON object whose three members, title, startDate and endDate,
 * are all required strings. fromJson accepts the members in any order, collects them into locals,
 * skips unknown names, and checks for absent members only after endObject. toJson writes the three
 * names in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EventDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventDto>() {
  /**
   * Branches 0, 1 and 2 below map to these names by position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "startDate", "endDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "EventDto" + ")"

  public override fun fromJson(reader: JsonReader): EventDto {
    var title: String? = null
    var startDate: String? = null
    var endDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value throws unexpectedNull immediately, so {"title": null} fails before any
        // later member is read.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        2 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "endDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A member that never appeared throws missingProperty here, e.g. endDate when the input is
    // {"title":"a","startDate":"b"}.
    return EventDto(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: EventDto?) {
    // Null is rejected; writing JSON null needs a nullSafe() wrapper.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, `value`.title)
    writer.name("startDate")
    stringAdapter.toJson(writer, `value`.startDate)
    writer.name("endDate")
    stringAdapter.toJson(writer, `value`.endDate)
    writer.endObject()
  }
}
