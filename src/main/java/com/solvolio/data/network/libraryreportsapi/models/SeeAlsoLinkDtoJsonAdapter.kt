/*
 * Converts SeeAlsoLinkDto to and from a JSON object with the keys icon, title, subtitle and
 * command, all optional and nullable. fromJson reads the keys in any order, skips unknown ones and
 * clears one mask bit for each key it sees. If all four appeared, it calls the constructor
 * directly; if any is missing, it passes the mask to a reflectively found constructor, cached in
 * constructorRef, so absent fields take their declared defaults. toJson writes the four keys in a
 * fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeeAlsoLinkDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SeeAlsoLinkDto>() {
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SeeAlsoLinkDto").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title", "subtitle",
      "command")

  private val nullableReportIconKindAdapter: JsonAdapter<ReportIconKind?> =
      moshi.adapter(ReportIconKind::class.java, emptySet(), "icon")

  /**
   * Shared by title and subtitle, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableCommandDtoAdapter: JsonAdapter<CommandDto?> =
      moshi.adapter(CommandDto::class.java, emptySet(), "command")

  /**
   * Volatile so a constructor cached by one thread is visible to others; concurrent first calls
   * can at worst each repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SeeAlsoLinkDto>? = null

  public override fun fromJson(reader: JsonReader): SeeAlsoLinkDto {
    var _mask = -1
    var icon: ReportIconKind? = null
    var title: String? = null
    var subtitle: String? = null
    var command: CommandDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned at the next key.
          reader.skipValue()
        }
        0 -> {
          icon = nullableReportIconKindAdapter.fromJson(reader)
          _mask = _mask and 0x1.inv()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x2.inv()
        }
        2 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x4.inv()
        }
        3 -> {
          command = nullableCommandDtoAdapter.fromJson(reader)
          _mask = _mask and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // Clearing 0x1, 0x2, 0x4 and 0x8 from -1 leaves -16, so this branch means every key was
    // present.
    if (_mask == -16) {
      // All parameters with reflection-compatible types are present,
      // use constructor to support default values.
      @Suppress("UNCHECKED_CAST")
      return SeeAlsoLinkDto(
        icon = icon,
        title = title,
        subtitle = subtitle,
        command = command
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SeeAlsoLinkDto> = this.constructorRef ?:
          SeeAlsoLinkDto::class.java.getDeclaredConstructor(ReportIconKind::class.java,
          String::class.java, String::class.java, CommandDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits mark parameters that take their default; for example, with only title and command
      // read, the mask is -1 and not 0x2 and not 0x8, which is -11, so icon and subtitle keep
      // their default null.
      return localConstructor.newInstance(
        icon,
        title,
        subtitle,
        command,
        _mask,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SeeAlsoLinkDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    nullableReportIconKindAdapter.toJson(writer, value_.icon)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("command")
    nullableCommandDtoAdapter.toJson(writer, value_.command)
    writer.endObject()
  }
}
