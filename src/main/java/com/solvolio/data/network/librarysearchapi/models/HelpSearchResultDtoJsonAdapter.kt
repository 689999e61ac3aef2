/*
 * Reads and writes HelpSearchResultDto as a JSON object for Moshi, with one child adapter per
 * distinct property type. fromJson records in a bit mask which of the eleven keys appeared. It
 * builds the object directly when all of them appeared, and otherwise through a cached reflective
 * constructor that fills in defaults for the rest. toJson writes all eleven names in declaration
 * order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HelpSearchResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HelpSearchResultDto>() {
  /**
   * Name order must match both the when indices in fromJson and the bit each index clears: index n
   * clears bit n, whose value is 2^n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sourceKind", "title",
      "linkUrl", "preview", "resource", "media", "language", "appFamily", "appPlatform", "date",
      "lastUpdatedDate")

  private val nullableHelpSourceKindAdapter: JsonAdapter<HelpSourceKind?> =
      moshi.adapter(HelpSourceKind::class.java, emptySet(), "sourceKind")

  /**
   * Reused for title, linkUrl, language, date and lastUpdatedDate, because one adapter serves
   * every property with the same type and annotations.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableHelpSearchResultPreviewDtoAdapter:
      JsonAdapter<HelpSearchResultPreviewDto?> =
      moshi.adapter(HelpSearchResultPreviewDto::class.java, emptySet(), "preview")

  private val nullableHelpSearchResultResourceDtoAdapter:
      JsonAdapter<HelpSearchResultResourceDto?> =
      moshi.adapter(HelpSearchResultResourceDto::class.java, emptySet(), "resource")

  private val nullableHelpSearchResultMediaDtoAdapter:
      JsonAdapter<HelpSearchResultMediaDto?> =
      moshi.adapter(HelpSearchResultMediaDto::class.java, emptySet(), "media")

  private val nullableAppFamilyAdapter: JsonAdapter<AppFamily?> =
      moshi.adapter(AppFamily::class.java, emptySet(), "appFamily")

  private val nullableAppPlatformAdapter: JsonAdapter<AppPlatform?> =
      moshi.adapter(AppPlatform::class.java, emptySet(), "appPlatform")

  /**
   * Cached after the first lookup; Volatile publishes it to other threads, and a race only repeats
   * the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HelpSearchResultDto>? = null

  /**
   * 41 is the exact length of the result: 21 + 19 + 1 characters.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("HelpSearchResultDto").append(')') }

  override fun fromJson(reader: JsonReader): HelpSearchResultDto {
    var sourceKind: HelpSourceKind? = null
    var title: String? = null
    var linkUrl: String? = null
    var preview: HelpSearchResultPreviewDto? = null
    var resource: HelpSearchResultResourceDto? = null
    var media: HelpSearchResultMediaDto? = null
    var language: String? = null
    var appFamily: AppFamily? = null
    var appPlatform: AppPlatform? = null
    var date: String? = null
    var lastUpdatedDate: String? = null
    // All bits start set, and each key read clears its bit even when its value is JSON null. The
    // mask therefore tracks which keys were present, not which values were non-null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sourceKind = nullableHelpSourceKindAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          linkUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          preview = nullableHelpSearchResultPreviewDtoAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          resource = nullableHelpSearchResultResourceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          media = nullableHelpSearchResultMediaDtoAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          appFamily = nullableAppFamilyAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          appPlatform = nullableAppPlatformAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          lastUpdatedDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the reader
          // stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has the low 11 bits clear, which happens only when all eleven keys were present.
    // Example: {"title":"x"} leaves mask0 at 0xfffffffd, so the else branch runs.
    if (mask0 == 0xfffff800.toInt()) {
      return HelpSearchResultDto(
        sourceKind = sourceKind,
        title = title,
        linkUrl = linkUrl,
        preview = preview,
        resource = resource,
        media = media,
        language = language,
        appFamily = appFamily,
        appPlatform = appPlatform,
        date = date,
        lastUpdatedDate = lastUpdatedDate,
      )
    } else {
      // The lookup asks for the constructor Kotlin adds for default arguments: the eleven property
      // types, then an Int mask and a marker. Each bit still set in mask0 makes it use the
      // declared default, null here, for that position, so the values passed for missing keys are
      // ignored.
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef ?:
          HelpSearchResultDto::class.java.getDeclaredConstructor(HelpSourceKind::class.java,
          String::class.java, String::class.java, HelpSearchResultPreviewDto::class.java,
          HelpSearchResultResourceDto::class.java, HelpSearchResultMediaDto::class.java,
          String::class.java, AppFamily::class.java, AppPlatform::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // The trailing null fills the marker parameter, which exists only to tell this signature
      // apart.
      return constructorRef.newInstance(sourceKind, title, linkUrl, preview, resource, media,
          language, appFamily, appPlatform, date, lastUpdatedDate, mask0, null)
    }
  }

  /**
   * Nulls are not skipped here; the writer's serializeNulls setting decides whether null-valued
   * names are emitted.
   */
  override fun toJson(writer: JsonWriter, value_: HelpSearchResultDto?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("sourceKind")
    nullableHelpSourceKindAdapter.toJson(writer, value_.sourceKind)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("linkUrl")
    nullableStringAdapter.toJson(writer, value_.linkUrl)
    writer.name("preview")
    nullableHelpSearchResultPreviewDtoAdapter.toJson(writer, value_.preview)
    writer.name("resource")
    nullableHelpSearchResultResourceDtoAdapter.toJson(writer, value_.resource)
    writer.name("media")
    nullableHelpSearchResultMediaDtoAdapter.toJson(writer, value_.media)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("appFamily")
    nullableAppFamilyAdapter.toJson(writer, value_.appFamily)
    writer.name("appPlatform")
    nullableAppPlatformAdapter.toJson(writer, value_.appPlatform)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("lastUpdatedDate")
    nullableStringAdapter.toJson(writer, value_.lastUpdatedDate)
    writer.endObject()
  }
}
