/*
 * Converts CounselingTopicLinkDto to and from a JSON object with the keys icon, title, subtitle,
 * definitionRichText and command, handing each value to a nested Moshi adapter. While reading, it
 * fills one local per key and records in a bit mask which keys appeared. When all five keys
 * appeared it calls the plain constructor; otherwise it calls a constructor that takes the mask,
 * found by reflection once and then cached. Writing emits all five keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CounselingTopicLinkDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CounselingTopicLinkDto>() {
  /**
   * Each name's position here is the index selectName returns, so it must match the when branches
   * and the mask bit that fromJson clears for that key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title", "subtitle",
      "definitionRichText", "command")

  private val nullableReportIconKindAdapter: JsonAdapter<ReportIconKind?> =
      moshi.adapter(ReportIconKind::class.java, emptySet(), "icon")

  /**
   * This one adapter also reads and writes subtitle and definitionRichText, even though it was
   * created under the name title.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableCommandDtoAdapter: JsonAdapter<CommandDto?> =
      moshi.adapter(CommandDto::class.java, emptySet(), "command")

  @Volatile
  private var constructorRef: Constructor<CounselingTopicLinkDto>? = null

  /**
   * 44 is exactly the length of GeneratedJsonAdapter(CounselingTopicLinkDto).
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CounselingTopicLinkDto").append(')')
      }

  override fun fromJson(reader: JsonReader): CounselingTopicLinkDto {
    var icon: ReportIconKind? = null
    var title: String? = null
    var subtitle: String? = null
    var definitionRichText: String? = null
    var command: CommandDto? = null
    // Starts with all bits set; reading the key at options index i clears bit i, even when its
    // value is null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          icon = nullableReportIconKindAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          definitionRichText = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          command = nullableCommandDtoAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }
        -1 -> {
          // Keys not listed in options are dropped along with their values, so extra fields do not
          // fail the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, meaning all five keys were seen. If only
    // title arrived, the mask is 0xfffffffd, so this takes the else branch with bits 0, 2, 3 and 4
    // still marking the absent keys.
    if (mask == 0xffffffe0.toInt()) {
      return CounselingTopicLinkDto(
          icon = icon,
          title = title,
          subtitle = subtitle,
          definitionRichText = definitionRichText,
          command = command
      )
    } else {
      val localConstructor: Constructor<CounselingTopicLinkDto> = this.constructorRef ?:
          CounselingTopicLinkDto::class.java.getDeclaredConstructor(ReportIconKind::class.java,
              String::class.java, String::class.java, String::class.java, CommandDto::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }

      // The mask tells this constructor which arguments were absent from the JSON, and the final
      // null fills the marker parameter.
      return localConstructor.newInstance(
        icon,
        title,
        subtitle,
        definitionRichText,
        command,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CounselingTopicLinkDto?) {
    // Null input is rejected; callers that need null handling wrap this adapter with nullSafe().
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
    writer.name("definitionRichText")
    nullableStringAdapter.toJson(writer, value_.definitionRichText)
    writer.name("command")
    nullableCommandDtoAdapter.toJson(writer, value_.command)
    writer.endObject()
  }
}
