/*
 * Reads and writes FeaturedEventDto as a JSON object with seven keys, passing each value to a
 * nullable adapter obtained from Moshi. Strings share one adapter, while kind, wrapTitle and
 * command each use their own. fromJson clears one mask bit per key it reads and skips unknown
 * keys. When all seven keys were read it calls the plain constructor; otherwise it calls Kotlin's
 * default-argument constructor through reflection, cached in constructorRef. toJson always emits
 * the seven names in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FeaturedEventDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturedEventDto>() {
  /**
   * Position in this list is the selectName index, and index n maps to mask bit 1 shl n, so "kind"
   * is 0x1 and "descriptionRichText" is 0x40.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "title", "titleRichText",
      "subtitle", "wrapTitle", "command", "descriptionRichText")

  private val nullableFeaturedEventKindAdapter: JsonAdapter<FeaturedEventKind?> =
      moshi.adapter(FeaturedEventKind::class.java, emptySet(), "kind")

  /**
   * Shared by title, titleRichText, subtitle and descriptionRichText; the field name given is just
   * the first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * javaObjectType requests the boxed Boolean type, so a JSON null can be kept as null instead of
   * being rejected as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "wrapTitle")

  private val nullableCommandDtoAdapter: JsonAdapter<CommandDto?> =
      moshi.adapter(CommandDto::class.java, emptySet(), "command")

  @Volatile
  private var constructorRef: Constructor<FeaturedEventDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FeaturedEventDto").append(')') }

  @Suppress("UNCHECKED_CAST", "EmptyCatchBlock", "LocalVariableName")
  public override fun fromJson(reader: JsonReader): FeaturedEventDto = reader.run {
    var kind: FeaturedEventKind? = null
    var title: String? = null
    var titleRichText: String? = null
    var subtitle: String? = null
    var wrapTitle: Boolean? = null
    var command: CommandDto? = null
    var descriptionRichText: String? = null
    // All bits start set; reading a key clears its bit, so set bits in the low seven mark fields
    // left to their defaults.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          kind = nullableFeaturedEventKindAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          titleRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          wrapTitle = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          command = nullableCommandDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          descriptionRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // 0xffffff80 has bits 0 to 6 cleared, which means all seven keys were read. If only "kind" and
    // "command" arrived, mask0 is 0xffffffde and the reflective branch runs.
    if (mask0 == 0xffffff80.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return FeaturedEventDto(
        kind = kind,
        title = title,
        titleRichText = titleRichText,
        subtitle = subtitle,
        wrapTitle = wrapTitle,
        command = command,
        descriptionRichText = descriptionRichText
      )
    } else {
      // Parameter types must match the declared field order exactly, followed by the Int mask and
      // the marker type.
      val localConstructor = this@FeaturedEventDtoJsonAdapter.constructorRef ?:
          FeaturedEventDto::class.java.getDeclaredConstructor(FeaturedEventKind::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          CommandDto::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this@FeaturedEventDtoJsonAdapter.constructorRef =
          it }
      // The mask tells the constructor which of the seven arguments to replace with defaults; the
      // trailing null fills the marker slot.
      return localConstructor.newInstance(
          kind,
          title,
          titleRichText,
          subtitle,
          wrapTitle,
          command,
          descriptionRichText,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FeaturedEventDto?): Unit {
    // A null value throws instead of producing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written even when its value is null; whether null entries appear in output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("kind")
    nullableFeaturedEventKindAdapter.toJson(writer, value_.kind)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("titleRichText")
    nullableStringAdapter.toJson(writer, value_.titleRichText)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("wrapTitle")
    nullableBooleanAdapter.toJson(writer, value_.wrapTitle)
    writer.name("command")
    nullableCommandDtoAdapter.toJson(writer, value_.command)
    writer.name("descriptionRichText")
    nullableStringAdapter.toJson(writer, value_.descriptionRichText)
    writer.endObject()
  }
}
