/*
 * Reads and writes ReportedSpeechSectionInputDto as a JSON object with Moshi. One nullable string
 * adapter is shared by next and filterId, and a SectionViewKind adapter handles viewKind. fromJson
 * clears one mask bit for each known key it sees and skips unknown keys. It then builds the object
 * directly when all three keys appeared, or otherwise through a cached reflective constructor that
 * fills in the defaults.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.SectionViewKind

@Suppress("DEPRECATION")
public class ReportedSpeechSectionInputDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReportedSpeechSectionInputDto>() {
  /**
   * The index order here (next 0, viewKind 1, filterId 2) matches the when branches and the mask
   * bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("next", "viewKind", "filterId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  private val nullableSectionViewKindAdapter: JsonAdapter<SectionViewKind?> =
      moshi.adapter(SectionViewKind::class.java, emptySet(), "viewKind")

  @Volatile
  private var constructorRef: Constructor<ReportedSpeechSectionInputDto>? = null

  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("ReportedSpeechSectionInputDto").append(')') }

  override fun fromJson(reader: JsonReader): ReportedSpeechSectionInputDto {
    var next: String? = null
    var viewKind: SectionViewKind? = null
    var filterId: String? = null
    // Bit i stays set while the key for constructor parameter i is absent. An explicit null still
    // clears the bit. With duplicate keys, the last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          viewKind = nullableSectionViewKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          filterId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all three bits gives 0xfffffff8. For example, if only next and filterId are
    // present, the mask is -1 & ~1 & ~4 = 0xfffffffa, so the reflective path runs and viewKind
    // takes its default.
    if (mask0 == 0xfffffff8.toInt()) {
      return ReportedSpeechSectionInputDto(
        next = next,
        viewKind = viewKind,
        filterId = filterId
      )
    } else {
      // The constructor is looked up lazily and cached in the volatile field. If two threads race,
      // they only repeat the same lookup.
      val localConstructor = constructorRef ?: ReportedSpeechSectionInputDto::class.java.getDeclaredConstructor(String::class.java,
        SectionViewKind::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
        next,
        viewKind,
        filterId,
        mask0,
        null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReportedSpeechSectionInputDto?) {
      value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      writer.beginObject()
      writer.name("next")
      nullableStringAdapter.toJson(writer, value_.next)
      writer.name("viewKind")
      nullableSectionViewKindAdapter.toJson(writer, value_.viewKind)
      writer.name("filterId")
      nullableStringAdapter.toJson(writer, value_.filterId)
      writer.endObject()
  }
}
