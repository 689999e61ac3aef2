/*
 * Converts DisambiguationLinkDto to and from a JSON object with seven optional keys. The icon is
 * read and written through a ReportIconKind adapter, and the six text fields share one String
 * adapter. fromJson records in a bit mask which keys appeared. It then builds the object with the
 * plain constructor when every key was seen, or with a constructor found by reflection that fills
 * absent fields from their declared defaults. toJson writes all seven names in a fixed order, and
 * the cached constructor is the only state kept between calls.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisambiguationLinkDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisambiguationLinkDto>() {
  /**
   * The order of these names fixes the index selectName returns, so the when branches in fromJson
   * must follow it exactly.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title", "titleLanguage",
      "subtitle", "description", "reportId", "originalReportId")

  private val nullableReportIconKindAdapter: JsonAdapter<ReportIconKind?> =
      moshi.adapter(ReportIconKind::class.java, emptySet(), "icon")

  /**
   * One adapter serves all six string fields; the field name passed here only labels it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Looked up on first need and then reused; Volatile lets other threads see the stored reference,
   * and two threads racing only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DisambiguationLinkDto>? = null

  /**
   * 43 is the exact length of the resulting text, so the builder never grows.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DisambiguationLinkDto").append(')')
  }

  override fun fromJson(reader: JsonReader): DisambiguationLinkDto {
    var icon: ReportIconKind? = null
    var title: String? = null
    var titleLanguage: String? = null
    var subtitle: String? = null
    var description: String? = null
    var reportId: String? = null
    var originalReportId: String? = null
    // Starts with every bit set; reading key i clears bit i, so a bit still set at the end marks a
    // parameter that must take its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unrecognised key is consumed together with its value, so extra fields never break
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          icon = nullableReportIconKindAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          titleLanguage = nullableStringAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }
        5 -> {
          reportId = nullableStringAdapter.fromJson(reader)
          mask = mask and (32.inv())
        }
        6 -> {
          originalReportId = nullableStringAdapter.fromJson(reader)
          mask = mask and (64.inv())
        }
      }
    }
    reader.endObject()
    // Seeing all seven keys clears the low seven bits of -1, giving -128; a repeated key clears
    // the same bit again and its later value wins.
    if (mask == -128) {
      return DisambiguationLinkDto(
          icon = icon,
          title = title,
          titleLanguage = titleLanguage,
          subtitle = subtitle,
          description = description,
          reportId = reportId,
          originalReportId = originalReportId
      )
    } else {
      // Example: with only title and reportId present the mask is -1 and not 2 and not 32, which
      // is -35, so the five parameters whose bits are still set take their defaults; the trailing
      // null fills the marker parameter.
      val localConstructor: Constructor<DisambiguationLinkDto> = this.constructorRef ?:
          DisambiguationLinkDto::class.java.getDeclaredConstructor(ReportIconKind::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          icon,
          title,
          titleLanguage,
          subtitle,
          description,
          reportId,
          originalReportId,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DisambiguationLinkDto?) {
    // Null is rejected here; callers needing nullable output wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    nullableReportIconKindAdapter.toJson(writer, value_.icon)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("titleLanguage")
    nullableStringAdapter.toJson(writer, value_.titleLanguage)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("reportId")
    nullableStringAdapter.toJson(writer, value_.reportId)
    writer.name("originalReportId")
    nullableStringAdapter.toJson(writer, value_.originalReportId)
    writer.endObject()
  }
}
