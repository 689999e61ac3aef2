/*
 * Reads and writes ReadingPlanActionDto as a JSON object with the keys kind, hidden and disabled.
 * fromJson takes keys in any order and skips unknown keys. kind is required, and a null or missing
 * kind throws. Bits in mask0 record which optional flags appeared. When both appeared, the
 * constructor is called directly; otherwise the cached defaults constructor fills in the absent
 * ones.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ReadingPlanActionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReadingPlanActionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "hidden", "disabled")

  private val readingPlanActionKindAdapter: JsonAdapter<ReadingPlanActionKind> =
      moshi.adapter(ReadingPlanActionKind::class.java, emptySet(), "kind")

  /**
   * One adapter serves both hidden and disabled, since both are nullable Booleans.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hidden")

  @Volatile
  private var constructorRef: Constructor<ReadingPlanActionDto>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ReadingPlanActionDto").append(')') }

  public override fun fromJson(reader: JsonReader): ReadingPlanActionDto {
    var kind: ReadingPlanActionKind? = null
    var hidden: Boolean? = null
    var disabled: Boolean? = null
    // Bit 1 (value 2) marks hidden and bit 2 (value 4) marks disabled; a bit is cleared when its
    // key is read, null values included.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> kind = readingPlanActionKindAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("kind", "kind", reader)
        1 -> {
          hidden = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          disabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both flags were present.
    // {"kind":"sharePlan","hidden":true} leaves 0xfffffffd and goes to the else branch, where
    // disabled takes its default.
    return if (mask0 == 0xfffffff9.toInt()) {
      ReadingPlanActionDto(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        hidden = hidden,
        disabled = disabled
      )
    } else {
      val localConstructor: Constructor<ReadingPlanActionDto> = this.constructorRef ?:
          ReadingPlanActionDto::class.java.getDeclaredConstructor(ReadingPlanActionKind::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      val localKind = kind ?: throw Util.missingProperty("kind", "kind", reader)
      // The remaining set bits in mask0 tell the constructor which parameters get defaults; null
      // fills the marker slot.
      localConstructor.newInstance(localKind, hidden, disabled, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ReadingPlanActionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    readingPlanActionKindAdapter.toJson(writer, value_.kind)
    writer.name("hidden")
    nullableBooleanAdapter.toJson(writer, value_.hidden)
    writer.name("disabled")
    nullableBooleanAdapter.toJson(writer, value_.disabled)
    writer.endObject()
  }
}
