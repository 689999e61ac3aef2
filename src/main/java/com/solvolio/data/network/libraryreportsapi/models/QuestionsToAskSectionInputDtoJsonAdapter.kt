/*
 * Converts QuestionsToAskSectionInputDto to and from a JSON object with lensKind and next keys.
 * Delegate adapters made once from the Moshi instance handle each value. fromJson tracks which
 * keys appeared in a bit mask, then builds the result directly or through a cached
 * default-arguments constructor.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * { // QuestionsToAskSectionInput
 *   lensKind = ReportLensKind
 *   next = string
 * }
 * ```
 */
public class QuestionsToAskSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuestionsToAskSectionInputDto>() {
  /**
   * The order of these keys fixes what selectName returns: 0 for lensKind, 1 for next.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lensKind",
      "next")

  private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
      moshi.adapter(ReportLensKind::class.java, emptySet(), "lensKind")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<QuestionsToAskSectionInputDto>? = null

  override fun fromJson(reader: JsonReader): QuestionsToAskSectionInputDto {
    var lensKind: ReportLensKind? = null
    var next: String? = null
    // Every bit starts set, meaning "use the default". Reading a key clears its bit, even when its
    // value is JSON null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lensKind = nullableReportLensKindAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both keys are read, the mask is ~0x3. For {"next":"a"} it stays ~0x2, so the reflective
    // path runs.
    if (mask == 0x3.inv()) {
      return QuestionsToAskSectionInputDto(
          lensKind = lensKind,
          next = next,
      )
    } else {
      // The first lookup is cached. Concurrent callers may each look it up, and the last write is
      // kept.
      val localConstructor: Constructor<QuestionsToAskSectionInputDto> = this.constructorRef ?:
          QuestionsToAskSectionInputDto::class.java.getDeclaredConstructor(ReportLensKind::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask marks which parameters take their declared defaults, and null fills the marker
      // slot.
      return localConstructor.newInstance(
          lensKind,
          next,
          mask,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: QuestionsToAskSectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lensKind")
    nullableReportLensKindAdapter.toJson(writer, value_.lensKind)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }

  /**
   * A capacity of 51 matches the built text's length.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("QuestionsToAskSectionInputDto").append(')') }
}
