/*
 * Converts between JSON objects and EventsLinkDto instances. fromJson reads the keys in any order,
 * hands each value to a delegate adapter, and records which keys it saw in a bit mask. It then
 * builds the object through the plain constructor or through a cached reflective constructor that
 * fills in defaults. toJson writes all nine fields in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EventsLinkDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventsLinkDto>() {

  /**
   * selectName returns a key's position in this list, so the order here must match the branch
   * numbers in fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title",
      "titleRichText", "subtitle", "reference", "command", "passagesRichText", "indent", "isKey")

  /**
   * Each delegate adapter is resolved from moshi once, when the adapter is built; the string
   * adapter serves all five String fields.
   */
  private val nullableReportIconKindAdapter: JsonAdapter<ReportIconKind?> =
      moshi.adapter(ReportIconKind::class.java, emptySet(), "icon")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableCommandDtoAdapter: JsonAdapter<CommandDto?> =
      moshi.adapter(CommandDto::class.java, emptySet(), "command")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "indent")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isKey")

  /**
   * Holds the defaults constructor after its first lookup, so later reads skip the reflection
   * call.
   */
  @Volatile
  private var constructorRef: Constructor<EventsLinkDto>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("EventsLinkDto").append(')') }

  public override fun fromJson(reader: JsonReader): EventsLinkDto {
    var icon: ReportIconKind? = null
    var title: String? = null
    var titleRichText: String? = null
    var subtitle: String? = null
    var reference: String? = null
    var command: CommandDto? = null
    var passagesRichText: String? = null
    var indent: Int? = null
    var isKey: Boolean? = null
    // Each bit stands for one constructor parameter, and a set bit means "use the default". For
    // example, JSON holding only "title" and "indent" clears bits 1 and 7, so the mask becomes
    // 0xfffffe7d.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          icon = nullableReportIconKindAdapter.fromJson(reader)

          // An explicit JSON null still clears the bit, so it counts as a supplied value. A
          // repeated key overwrites the earlier value.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)

          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          titleRichText = nullableStringAdapter.fromJson(reader)

          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          subtitle = nullableStringAdapter.fromJson(reader)

          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          reference = nullableStringAdapter.fromJson(reader)

          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          command = nullableCommandDtoAdapter.fromJson(reader)

          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          passagesRichText = nullableStringAdapter.fromJson(reader)

          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          indent = nullableIntAdapter.fromJson(reader)

          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          isKey = nullableBooleanAdapter.fromJson(reader)

          mask = mask and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals -1 with its low nine bits cleared, which happens only when all nine keys were
    // present.
    if (mask == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EventsLinkDto(
          icon = icon,
          title = title,
          titleRichText = titleRichText,
          subtitle = subtitle,
          reference = reference,
          command = command,
          passagesRichText = passagesRichText,
          indent = indent,
          isKey = isKey,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (reused after first use)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EventsLinkDto> = this.constructorRef ?:
          EventsLinkDto::class.java.getDeclaredConstructor(ReportIconKind::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          CommandDto::class.java, String::class.java, Int::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Set bits in mask make the constructor use the declared default for those parameters. The
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          icon,
          title,
          titleRichText,
          subtitle,
          reference,
          command,
          passagesRichText,
          indent,
          isKey,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Every field is written, including nulls. Whether null pairs reach the output depends on the
   * writer's serializeNulls setting. A null value itself is rejected, so callers wrap this adapter
   * with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: EventsLinkDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    nullableReportIconKindAdapter.toJson(writer, value.icon)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("titleRichText")
    nullableStringAdapter.toJson(writer, value.titleRichText)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value.reference)
    writer.name("command")
    nullableCommandDtoAdapter.toJson(writer, value.command)
    writer.name("passagesRichText")
    nullableStringAdapter.toJson(writer, value.passagesRichText)
    writer.name("indent")
    nullableIntAdapter.toJson(writer, value.indent)
    writer.name("isKey")
    nullableBooleanAdapter.toJson(writer, value.isKey)
    writer.endObject()
  }
}
