/*
 * Converts EventsSectionOutputDto to and from JSON using the same bit-mask scheme as the events
 * input adapter, over four nullable fields. One adapter reads and writes the three link groups and
 * another the reference groups. fromJson records which keys appeared and picks a constructor from
 * that record; toJson writes all four names in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EventsSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventsSectionOutputDto>() {
  /**
   * Position in this list is the number the when in fromJson matches.
   */
  private val options: JsonReader.Options = JsonReader.Options
      .of("mainGroup", "mentionsGroup", "otherGroup", "referenceGroups")

  /**
   * Shared by mainGroup, mentionsGroup and otherGroup, which all hold EventsLinkGroupDto.
   */
  private val nullableEventsLinkGroupDtoAdapter: JsonAdapter<EventsLinkGroupDto?> =
      moshi.adapter(EventsLinkGroupDto::class.java, emptySet(), "mainGroup")

  private val nullableReferenceGroupsDtoAdapter: JsonAdapter<ReferenceGroupsDto?> =
      moshi.adapter(ReferenceGroupsDto::class.java, emptySet(), "referenceGroups")

  @Volatile
  private var constructorRef: Constructor<EventsSectionOutputDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("EventsSectionOutputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): EventsSectionOutputDto {
    var mainGroup: EventsLinkGroupDto? = null
    var mentionsGroup: EventsLinkGroupDto? = null
    var otherGroup: EventsLinkGroupDto? = null
    var referenceGroups: ReferenceGroupsDto? = null
    // Bit n stays set until key n is read, so an explicit JSON null still counts as present.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          mainGroup = nullableEventsLinkGroupDtoAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          mentionsGroup = nullableEventsLinkGroupDtoAdapter.fromJson(reader)
          mask = mask and ((1 shl 1).inv())
        }
        2 -> {
          otherGroup = nullableEventsLinkGroupDtoAdapter.fromJson(reader)
          mask = mask and ((1 shl 2).inv())
        }
        3 -> {
          referenceGroups = nullableReferenceGroupsDtoAdapter.fromJson(reader)
          mask = mask and ((1 shl 3).inv())
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xfffffff0 clears exactly the four low bits, meaning every key appeared. Since each default
    // here is null, the reflective path yields the same values a direct call would; e.g. JSON with
    // only otherGroup leaves mask 0xfffffffb, which is passed to the constructor.
    if (mask == 0xfffffff0.toInt()) {
      return EventsSectionOutputDto(
        mainGroup = mainGroup,
        mentionsGroup = mentionsGroup,
        otherGroup = otherGroup,
        referenceGroups = referenceGroups,
      )
    }
    // Some properties were absent: use the synthetic constructor so their defaults apply.
    val localConstructor: Constructor<EventsSectionOutputDto>? = constructorRef
    return if (localConstructor == null) {
      // Parameters are the four properties, then the Int mask and DefaultConstructorMarker of
      // Kotlin's default-argument constructor; this list must follow the data class's property
      // order and types.
      val constructor =
          EventsSectionOutputDto::class.java.getDeclaredConstructor(EventsLinkGroupDto::class.java,
          EventsLinkGroupDto::class.java, EventsLinkGroupDto::class.java,
          ReferenceGroupsDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      // Stored for later calls; a concurrent first call may repeat the lookup and overwrite it
      // with an equivalent constructor.
      this.constructorRef = constructor
          constructor.newInstance(mainGroup, mentionsGroup, otherGroup, referenceGroups, mask, null)
    } else {
      localConstructor.newInstance(mainGroup, mentionsGroup, otherGroup, referenceGroups, mask, null)
    }
  }

  /**
   * A null value is rejected; absent groups are written as JSON null, kept or dropped according to
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: EventsSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mainGroup")
    nullableEventsLinkGroupDtoAdapter.toJson(writer, value_.mainGroup)
    writer.name("mentionsGroup")
    nullableEventsLinkGroupDtoAdapter.toJson(writer, value_.mentionsGroup)
    writer.name("otherGroup")
    nullableEventsLinkGroupDtoAdapter.toJson(writer, value_.otherGroup)
    writer.name("referenceGroups")
    nullableReferenceGroupsDtoAdapter.toJson(writer, value_.referenceGroups)
    writer.endObject()
  }
}
