/*
 * Converts SermonDocumentSavedStyleDto to and from a JSON object with six keys: three nullable
 * strings and three nullable booleans. While reading, each key is matched by its position in
 * options and passed to a shared String or Boolean adapter, and a mask records which keys
 * appeared; unknown keys are skipped. That mask then picks either the plain constructor or a
 * reflectively found defaults constructor, which is cached in constructorRef. Writing emits all
 * six keys in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonDocumentSavedStyleDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SermonDocumentSavedStyleDto>() {
  /**
   * The index order here drives the when branches in fromJson: the key at position n selects
   * branch n and clears bit 1 shl n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor",
      "textColor", "textSize", "bold", "italic", "underline")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "backgroundColor")

  /**
   * Boolean::class.javaObjectType requests the boxed Boolean adapter, so a JSON null reads as null
   * instead of failing as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bold")

  @Volatile
  private var constructorRef: Constructor<SermonDocumentSavedStyleDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SermonDocumentSavedStyleDto").append(')') }

  override fun fromJson(reader: JsonReader): SermonDocumentSavedStyleDto {
    var backgroundColor: String? = null
    var textColor: String? = null
    var textSize: String? = null
    var bold: Boolean? = null
    var italic: Boolean? = null
    var underline: Boolean? = null

    // -1 has every bit set, marking every parameter as absent. A key that appears clears its bit
    // even when its value is JSON null, so an explicit null is passed in place of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          backgroundColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          textColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          textSize = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          bold = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          italic = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          underline = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // ~0x3f means the six low bits are all cleared, so every key was read. Example: input with
    // only bold gives mask0 = ~0x8, which leaves bits 0–2, 4 and 5 set, so the else branch runs.
    if (mask0 == 0x3f.inv()) {
      return SermonDocumentSavedStyleDto(
          backgroundColor = backgroundColor,
          textColor = textColor,
          textSize = textSize,
          bold = bold,
          italic = italic,
          underline = underline
      )
    } else {
      // Kotlin's defaults constructor takes the six values, the int mask and a marker; for each
      // set bit it uses that parameter's default instead of the value passed.
      val localConstructor: Constructor<SermonDocumentSavedStyleDto> = this.constructorRef ?:
          SermonDocumentSavedStyleDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
      return localConstructor.newInstance(
          backgroundColor,
          textColor,
          textSize,
          bold,
          italic,
          underline,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws; callers that need null support wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: SermonDocumentSavedStyleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backgroundColor")
    nullableStringAdapter.toJson(writer, value_.backgroundColor)
    writer.name("textColor")
    nullableStringAdapter.toJson(writer, value_.textColor)
    writer.name("textSize")
    nullableStringAdapter.toJson(writer, value_.textSize)
    writer.name("bold")
    nullableBooleanAdapter.toJson(writer, value_.bold)
    writer.name("italic")
    nullableBooleanAdapter.toJson(writer, value_.italic)
    writer.name("underline")
    nullableBooleanAdapter.toJson(writer, value_.underline)
    writer.endObject()
  }
}
