/*
 * Converts ChristianHistoryItemLinkDto to and from a JSON object with the keys icon, title and
 * command, handing each value to an adapter obtained from the given Moshi instance. fromJson
 * records in a bit mask which keys it met. It then picks either the plain constructor or the
 * Kotlin default-argument constructor, which is found by reflection and kept in constructorRef.
 * toJson writes the three keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChristianHistoryItemLinkDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChristianHistoryItemLinkDto>() {
  /**
   * The order of names here fixes what selectName returns: 0 for icon, 1 for title, 2 for command,
   * and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title", "command")

  private val nullableReportIconKindAdapter: JsonAdapter<ReportIconKind?> =
      moshi.adapter(ReportIconKind::class.java, emptySet(), "icon")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableCommandDtoAdapter: JsonAdapter<CommandDto?> =
      moshi.adapter(CommandDto::class.java, emptySet(), "command")

  /**
   * The reflective lookup is done once and reused; concurrent first calls may each look it up and
   * store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ChristianHistoryItemLinkDto>? = null

  /**
   * Capacity 49 is the exact result length: 21 for the prefix, 27 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ChristianHistoryItemLinkDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ChristianHistoryItemLinkDto {
    var icon: ReportIconKind? = null
    var title: String? = null
    var command: CommandDto? = null
    // Bit 0 stands for icon, bit 1 for title and bit 2 for command. A set bit means the key was
    // absent, and a key present with a JSON null still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          icon = nullableReportIconKindAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          command = nullableCommandDtoAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with only title in the input, mask0 = -1 and ~2, so bits 0 and 2 stay set and the
    // synthetic constructor applies the defaults for icon and command.
    if (mask0 == 7.inv()) {
      return ChristianHistoryItemLinkDto(
        icon = icon,
        title = title,
        command = command,
      )
    } else {
      val localConstructor: Constructor<ChristianHistoryItemLinkDto> =
          this.constructorRef ?: ChristianHistoryItemLinkDto::class.java.getDeclaredConstructor(
          ReportIconKind::class.java, String::class.java, CommandDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          icon,
          title,
          command,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChristianHistoryItemLinkDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    nullableReportIconKindAdapter.toJson(writer, value_.icon)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("command")
    nullableCommandDtoAdapter.toJson(writer, value_.command)
    writer.endObject()
  }
}
