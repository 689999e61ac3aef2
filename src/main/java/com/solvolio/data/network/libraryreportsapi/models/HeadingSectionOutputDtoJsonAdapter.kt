/*
 * Converts HeadingSectionOutputDto to and from a JSON object with nine optional members, handing
 * each value to a nested Moshi adapter for strings, the icon type, pronunciation, and lists of
 * subtitles, links and breadcrumb groups. fromJson tracks in a nine-bit mask which members
 * appeared. It uses the direct constructor only when all nine were present; otherwise it calls, by
 * reflection, the constructor that fills the missing properties with their null defaults. toJson
 * writes all nine names in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HeadingSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HeadingSectionOutputDto>() {
  /**
   * The position in this list is both the index selectName returns and the mask bit fromJson
   * clears, from title at bit 0 through breadcrumbs at bit 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "icon",
      "descriptionRichText", "subtitles", "extraRichText", "transliterationRichText", "pronunciation",
      "links", "breadcrumbs")

  /**
   * This one adapter serves title, descriptionRichText, extraRichText and transliterationRichText;
   * the "title" argument doesn't tie it to that member.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableReportIconKindAdapter: JsonAdapter<ReportIconKind?> =
      moshi.adapter(ReportIconKind::class.java, emptySet(), "icon")

  /**
   * The list is requested as a parameterized List<HeadingSubtitleDto> type, so Moshi's collection
   * adapter reads each element with the HeadingSubtitleDto adapter.
   */
  private val nullableListOfHeadingSubtitleDtoAdapter: JsonAdapter<List<HeadingSubtitleDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HeadingSubtitleDto::class.java),
      emptySet(), "subtitles")

  private val nullablePronunciationDtoAdapter: JsonAdapter<PronunciationDto?> =
      moshi.adapter(PronunciationDto::class.java, emptySet(), "pronunciation")

  private val nullableListOfLinkDtoAdapter: JsonAdapter<List<LinkDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LinkDto::class.java), emptySet(),
      "links")

  private val nullableListOfBreadcrumbGroupDtoAdapter: JsonAdapter<List<BreadcrumbGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BreadcrumbGroupDto::class.java),
      emptySet(), "breadcrumbs")

  /**
   * Caches the reflective constructor used for partial objects. It is volatile so a value set by
   * one thread is visible to others; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HeadingSectionOutputDto>? = null

  /**
   * 45 is the exact length of the resulting text.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("HeadingSectionOutputDto").append(')') }

  public override fun fromJson(reader: JsonReader): HeadingSectionOutputDto {
    var title: String? = null
    var icon: ReportIconKind? = null
    var descriptionRichText: String? = null
    var subtitles: List<HeadingSubtitleDto>? = null
    var extraRichText: String? = null
    var transliterationRichText: String? = null
    var pronunciation: PronunciationDto? = null
    var links: List<LinkDto>? = null
    var breadcrumbs: List<BreadcrumbGroupDto>? = null
    // All 32 bits start set. A member's bit is cleared once its name is read, even when the value
    // is JSON null, so that null replaces the default. If a name is repeated, it is read again and
    // the last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          icon = nullableReportIconKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          descriptionRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          subtitles = nullableListOfHeadingSubtitleDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          extraRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          transliterationRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          pronunciation = nullablePronunciationDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          links = nullableListOfLinkDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          breadcrumbs = nullableListOfBreadcrumbGroupDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Names outside the options come back as -1; skipping both the name and the value keeps
          // the reader lined up on the next member, so unknown members are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 means bits 0 to 8 are all clear, so every member appeared. For JSON holding only
    // title and links, only bits 0 and 7 clear, mask0 is 0xffffff7e, and control falls through to
    // the reflective path.
    if (mask0 == 0xfffffe00.toInt()) {
      return HeadingSectionOutputDto(
          title = title,
          icon = icon,
          descriptionRichText = descriptionRichText,
          subtitles = subtitles,
          extraRichText = extraRichText,
          transliterationRichText = transliterationRichText,
          pronunciation = pronunciation,
          links = links,
          breadcrumbs = breadcrumbs,
      )
    }
    // The parameter list repeats the nine property types, then adds the Int mask and the marker
    // type Kotlin uses for its default-arguments constructor.
    val localConstructor: Constructor<HeadingSectionOutputDto> = this.constructorRef ?:
        HeadingSectionOutputDto::class.java.getDeclaredConstructor(String::class.java,
        ReportIconKind::class.java, String::class.java, List::class.java, String::class.java,
        String::class.java, PronunciationDto::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Each bit still set makes that constructor ignore the null passed for that property and apply
    // its default; bits above 8 are not consulted. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        title,
        icon,
        descriptionRichText,
        subtitles,
        extraRichText,
        transliterationRichText,
        pronunciation,
        links,
        breadcrumbs,
        mask0,
        null
    )
  }

  /**
   * A null argument throws; to write JSON null, wrap the adapter with nullSafe(). Every property
   * is written even when null, and the writer's serializeNulls setting decides whether null
   * members appear.
   */
  public override fun toJson(writer: JsonWriter, value_: HeadingSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("icon")
    nullableReportIconKindAdapter.toJson(writer, value_.icon)
    writer.name("descriptionRichText")
    nullableStringAdapter.toJson(writer, value_.descriptionRichText)
    writer.name("subtitles")
    nullableListOfHeadingSubtitleDtoAdapter.toJson(writer, value_.subtitles)
    writer.name("extraRichText")
    nullableStringAdapter.toJson(writer, value_.extraRichText)
    writer.name("transliterationRichText")
    nullableStringAdapter.toJson(writer, value_.transliterationRichText)
    writer.name("pronunciation")
    nullablePronunciationDtoAdapter.toJson(writer, value_.pronunciation)
    writer.name("links")
    nullableListOfLinkDtoAdapter.toJson(writer, value_.links)
    writer.name("breadcrumbs")
    nullableListOfBreadcrumbGroupDtoAdapter.toJson(writer, value_.breadcrumbs)
    writer.endObject()
  }
}
