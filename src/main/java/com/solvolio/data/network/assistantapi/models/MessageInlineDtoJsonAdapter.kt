/*
 * Converts MessageInlineDto to and from a JSON object with eight keys, handing strings, booleans,
 * AppActionDto and MessageCitationDto values to adapters from the Moshi instance. fromJson clears
 * one mask bit per key it reads. If all eight keys appear, it calls the data class constructor
 * directly. Otherwise it passes the mask to the cached defaults constructor, so each absent
 * property takes its declared default, which is null for every property of MessageInlineDto.
 * toJson emits all eight names in a fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MessageInlineDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessageInlineDto>() {
  /**
   * The when branches in fromJson depend on these positions: id is 0 and citation is 7, and each
   * index i clears mask bit i.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "isBold", "isItalic",
      "reference", "linkUrl", "appAction", "citation")

  /**
   * One adapter serves id, text, reference and linkUrl, even though it was requested under the
   * name id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType selects the boxed Boolean, so a JSON null can be read as Boolean? instead of
   * failing as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isBold")

  private val nullableAppActionDtoAdapter: JsonAdapter<AppActionDto?> =
      moshi.adapter(AppActionDto::class.java, emptySet(), "appAction")

  private val nullableMessageCitationDtoAdapter: JsonAdapter<MessageCitationDto?> =
      moshi.adapter(MessageCitationDto::class.java, emptySet(), "citation")

  @Volatile
  private var constructorRef: Constructor<MessageInlineDto>? = null

  /**
   * The capacity 38 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 16 for
   * the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MessageInlineDto").append(')')
    }

  override fun fromJson(reader: JsonReader): MessageInlineDto {
    var id: String? = null
    var text: String? = null
    var isBold: Boolean? = null
    var isItalic: Boolean? = null
    var reference: String? = null
    var linkUrl: String? = null
    var appAction: AppActionDto? = null
    var citation: MessageCitationDto? = null
    // Starts as all ones. For example, an object with only text and isBold clears bits 1 and 2,
    // leaving 0xfffffff9, so the other six properties fall back to their defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          isBold = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          isItalic = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          linkUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          appAction = nullableAppActionDtoAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
          citation = nullableMessageCitationDtoAdapter.fromJson(reader)
          mask = mask and 0x80.inv()
        }
        -1 -> {
          // Unknown keys are skipped along with their values, so a response with extra fields
          // still parses.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means all eight low bits were cleared, so every key, null-valued or not, was
    // present.
    if (mask == 0xffffff00.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return MessageInlineDto(
        id = id,
        text = text,
        isBold = isBold,
        isItalic = isItalic,
        reference = reference,
        linkUrl = linkUrl,
        appAction = appAction,
        citation = citation,
      )
    }
    // The parameter types must match the property order, followed by the mask int and the defaults
    // marker; a change to the data class's properties must be reflected here.
    val localConstructor: Constructor<MessageInlineDto> = this.constructorRef ?:
        MessageInlineDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
        String::class.java, AppActionDto::class.java, MessageCitationDto::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The final null fills the marker slot, and the mask tells the constructor which arguments to
    // replace with defaults.
    return localConstructor.newInstance(
      id,
      text,
      isBold,
      isItalic,
      reference,
      linkUrl,
      appAction,
      citation,
      mask,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessageInlineDto?) {
    // Nullable values must be written through the nullSafe wrapper, which handles null before this
    // method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name is always written, and whether a null value and its name are emitted depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("isBold")
    nullableBooleanAdapter.toJson(writer, value_.isBold)
    writer.name("isItalic")
    nullableBooleanAdapter.toJson(writer, value_.isItalic)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("linkUrl")
    nullableStringAdapter.toJson(writer, value_.linkUrl)
    writer.name("appAction")
    nullableAppActionDtoAdapter.toJson(writer, value_.appAction)
    writer.name("citation")
    nullableMessageCitationDtoAdapter.toJson(writer, value_.citation)
    writer.endObject()
  }
}
