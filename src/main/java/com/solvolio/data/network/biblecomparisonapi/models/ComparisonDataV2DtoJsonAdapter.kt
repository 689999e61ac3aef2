/*
 * Reads and writes ComparisonDataV2Dto JSON by handing each field to the Moshi adapter for its
 * type. fromJson matches keys against a fixed options list and skips unknown keys. It records
 * which fields were seen in a bitmask. The mask then decides whether to call the primary
 * constructor or a synthetic defaults constructor that is found by reflection and cached. toJson
 * writes all four names in a fixed order.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ComparisonDataV2DtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ComparisonDataV2Dto>() {
  /**
   * Index order here must match the when branches in fromJson, from kind as 0 to
   * interlinearContent as 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "verseContent",
      "chapterBreak", "interlinearContent")

  private val nullableComparisonKindAdapter: JsonAdapter<ComparisonKind?> =
      moshi.adapter(ComparisonKind::class.java, emptySet(), "kind")

  private val nullableComparisonVerseDtoAdapter: JsonAdapter<ComparisonVerseDto?> =
      moshi.adapter(ComparisonVerseDto::class.java, emptySet(), "verseContent")

  private val nullableChapterBreakInfoDtoAdapter: JsonAdapter<ChapterBreakInfoDto?> =
      moshi.adapter(ChapterBreakInfoDto::class.java, emptySet(), "chapterBreak")

  private val nullableNestedInterlinearComparisonVerseDtoAdapter:
      JsonAdapter<NestedInterlinearComparisonVerseDto?> =
      moshi.adapter(NestedInterlinearComparisonVerseDto::class.java, emptySet(),
      "interlinearContent")

  /**
   * Cached reflective constructor, volatile so a lookup done on one thread is seen by others; a
   * race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ComparisonDataV2Dto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ComparisonDataV2Dto)"

  override fun fromJson(reader: JsonReader): ComparisonDataV2Dto? {
    var kind: ComparisonKind? = null
    var verseContent: ComparisonVerseDto? = null
    var chapterBreak: ChapterBreakInfoDto? = null
    var interlinearContent: NestedInterlinearComparisonVerseDto? = null
    // Starts with every bit set, and each field read clears its own bit (bit 0 for kind up to bit
    // 3), so a bit still set marks a field absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          kind = nullableComparisonKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          verseContent = nullableComparisonVerseDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          chapterBreak = nullableChapterBreakInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          interlinearContent =
              nullableNestedInterlinearComparisonVerseDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four low bits cleared (mask -16) means every field appeared. For example, with only kind
    // and chapterBreak present the mask is 0xfffffffa, so the else branch runs.
    return if (mask0 == 0xfffffff0.toInt()) {
      ComparisonDataV2Dto(
          kind = kind,
          verseContent = verseContent,
          chapterBreak = chapterBreak,
          interlinearContent = interlinearContent
      )
    } else {
      // Looks up the constructor that takes the four fields, an Int mask and the marker type, then
      // stores it for later calls.
      val localConstructor: Constructor<ComparisonDataV2Dto> = this.constructorRef ?:
          ComparisonDataV2Dto::class.java.getDeclaredConstructor(ComparisonKind::class.java,
          ComparisonVerseDto::class.java, ChapterBreakInfoDto::class.java,
          NestedInterlinearComparisonVerseDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with their declared defaults;
      // the trailing null fills the marker slot.
      localConstructor.newInstance(
          kind,
          verseContent,
          chapterBreak,
          interlinearContent,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ComparisonDataV2Dto?) {
    if (value_ == null) {
      // Null values are rejected here; callers that need null output wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    nullableComparisonKindAdapter.toJson(writer, value_.kind)
    writer.name("verseContent")
    nullableComparisonVerseDtoAdapter.toJson(writer, value_.verseContent)
    writer.name("chapterBreak")
    nullableChapterBreakInfoDtoAdapter.toJson(writer, value_.chapterBreak)
    writer.name("interlinearContent")
    nullableNestedInterlinearComparisonVerseDtoAdapter.toJson(writer, value_.interlinearContent)
    writer.endObject()
  }
}
