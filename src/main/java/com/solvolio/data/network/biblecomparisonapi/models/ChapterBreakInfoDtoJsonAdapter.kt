/*
 * Converts ChapterBreakInfoDto to and from JSON, delegating the nested reference to whichever
 * BibleReferenceDto adapter Moshi supplies. fromJson tracks which of the two properties appeared
 * in a bit mask. It builds the object directly when both are present and through the synthetic
 * defaults constructor otherwise. toJson writes both properties in declaration order.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterBreakInfoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChapterBreakInfoDto>() {
  /**
   * Position in this list gives the index (0 or 1) matched by the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("renderedChapter", "reference")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "renderedChapter")

  /**
   * Reading and writing the nested object goes through Moshi, so its format is whatever the
   * registered BibleReferenceDto adapter does.
   */
  private val nullableBibleReferenceDtoAdapter: JsonAdapter<BibleReferenceDto?> =
      moshi.adapter(BibleReferenceDto::class.java, emptySet(), "reference")

  /**
   * Filled on the first reflective lookup; Volatile publishes it to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ChapterBreakInfoDto>? = null

  override fun toString(): String {
      return buildString(41) {
          append("GeneratedJsonAdapter(").append("ChapterBreakInfoDto").append(')')
      }
  }

  override fun fromJson(reader: JsonReader): ChapterBreakInfoDto? {
    var renderedChapter: String? = null
    var reference: BibleReferenceDto? = null
    // Bit 0 stands for renderedChapter and bit 1 for reference; a bit still set when reading ends
    // means that default is applied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          renderedChapter = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          reference = nullableBibleReferenceDtoAdapter.fromJson(reader)
          // Clears bit 1; if both keys appear, mask0 ends at 0xfffffffc.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the unknown name and its value, however deeply nested, keeps the reader
          // aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 0 and 1 are both cleared, so both keys were present, even if one held a
    // JSON null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChapterBreakInfoDto(
        renderedChapter = renderedChapter,
        reference = reference
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<ChapterBreakInfoDto> = this.constructorRef ?:
        ChapterBreakInfoDto::class.java.getDeclaredConstructor(String::class.java,
        BibleReferenceDto::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
        }
    // For {"reference":{}}, mask0 is 0xfffffffe, so renderedChapter gets its default while
    // reference keeps the decoded object. The final null is the DefaultConstructorMarker argument.
    return localConstructor.newInstance(
      renderedChapter,
      reference,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChapterBreakInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written, with the nested reference delegated to its adapter.
    writer.beginObject()
    writer.name("renderedChapter")
    nullableStringAdapter.toJson(writer, value_.renderedChapter)
    writer.name("reference")
    nullableBibleReferenceDtoAdapter.toJson(writer, value_.reference)
    writer.endObject()
  }
}
