/*
 * Converts NoteStyleDto to and from a JSON object with the keys indicator, color, highlight and
 * markupStyle. Each field is read and written through a nested adapter that the Moshi instance
 * supplies when this adapter is built. fromJson records in a bitmask which keys appeared. When all
 * four appear it calls the normal constructor; otherwise it reflectively calls Kotlin's
 * default-filling constructor, which is looked up once and cached in constructorRef.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NoteStyleDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NoteStyleDto>() {
  /**
   * The order of these keys fixes the index that selectName returns, and the when branches in
   * fromJson depend on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("indicator", "color", "highlight",
      "markupStyle")

  private val nullableNoteIndicatorAdapter: JsonAdapter<NoteIndicator?> =
      moshi.adapter(NoteIndicator::class.java, emptySet(), "indicator")

  private val nullableNoteColorAdapter: JsonAdapter<NoteColor?> =
      moshi.adapter(NoteColor::class.java, emptySet(), "color")

  private val nullableNoteHighlightAdapter: JsonAdapter<NoteHighlight?> =
      moshi.adapter(NoteHighlight::class.java, emptySet(), "highlight")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "markupStyle")

  @Volatile
  private var constructorRef: Constructor<NoteStyleDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "NoteStyleDto" + ")"

  override fun fromJson(reader: JsonReader): NoteStyleDto {
    var indicator: NoteIndicator? = null
    var color: NoteColor? = null
    var highlight: NoteHighlight? = null
    var markupStyle: String? = null
    // All bits start set, and each key that is read clears its own bit, even when its value is an
    // explicit null. A bit still set later means the field takes its declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          indicator = nullableNoteIndicatorAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          color = nullableNoteColorAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          highlight = nullableNoteHighlightAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          markupStyle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields do not make the
          // parse fail. A duplicate key simply overwrites the earlier value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all four keys present the low four bits are cleared, giving 0xfffffff0. With only color
    // present the mask is 0xfffffffd, so the reflective path runs instead.
    if (mask0 == 0xfffffff0.toInt()) {
      return NoteStyleDto(
          indicator = indicator,
          color = color,
          highlight = highlight,
          markupStyle = markupStyle
      )
    }
    val localConstructor: Constructor<NoteStyleDto> = this.constructorRef ?:
        NoteStyleDto::class.java.getDeclaredConstructor(NoteIndicator::class.java,
        NoteColor::class.java, NoteHighlight::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        indicator,
        color,
        highlight,
        markupStyle,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NoteStyleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("indicator")
    nullableNoteIndicatorAdapter.toJson(writer, value_.indicator)
    writer.name("color")
    nullableNoteColorAdapter.toJson(writer, value_.color)
    writer.name("highlight")
    nullableNoteHighlightAdapter.toJson(writer, value_.highlight)
    writer.name("markupStyle")
    nullableStringAdapter.toJson(writer, value_.markupStyle)
    writer.endObject()
  }
}
