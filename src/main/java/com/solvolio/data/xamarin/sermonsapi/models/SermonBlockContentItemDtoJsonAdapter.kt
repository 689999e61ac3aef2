/*
 * Converts SermonBlockContentItemDto to and from a JSON object with nine keys, sending each value
 * through a nullable adapter from Moshi. fromJson clears one bit of a mask for each key it reads.
 * If all nine keys were read, it calls the plain constructor. Otherwise it passes the mask to
 * Kotlin's default-arguments constructor, which fills the missing properties with their defaults.
 * That constructor is looked up by reflection once and then kept in constructorRef. toJson always
 * writes all nine keys, in the same order as the options list.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonBlockContentItemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SermonBlockContentItemDto>() {
  /**
   * Each key's position is the index that selectName returns, and bit n of mask0 in fromJson
   * belongs to key n. For example, fontCapitals is index 4, which is bit 0x10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "bold", "italic", "underline",
      "fontCapitals", "fontVariant", "reference", "highlight", "blank")

  /**
   * Shared by text, fontCapitals and fontVariant, since all three are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  /**
   * Uses the boxed Boolean type so JSON null can be read. This one adapter serves bold, italic,
   * underline and blank.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "bold")

  private val nullableSermonReferenceDtoAdapter: JsonAdapter<SermonReferenceDto?> =
      moshi.adapter(SermonReferenceDto::class.java, emptySet(), "reference")

  private val nullableSpeakerHighlightDtoAdapter: JsonAdapter<SpeakerHighlightDto?> =
      moshi.adapter(SpeakerHighlightDto::class.java, emptySet(), "highlight")

  /**
   * Resolved lazily by fromJson. Volatile publishes the constructor to other threads; if two
   * threads both find it null, each performs the same lookup and stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SermonBlockContentItemDto>? = null

  /**
   * The capacity 47 equals the length of the result: 21 prefix characters, 25 for the type name
   * and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SermonBlockContentItemDto").append(')') }

  override fun fromJson(reader: JsonReader): SermonBlockContentItemDto {
    var text: String? = null
    var bold: Boolean? = null
    var italic: Boolean? = null
    var underline: Boolean? = null
    var fontCapitals: String? = null
    var fontVariant: String? = null
    var reference: SermonReferenceDto? = null
    var highlight: SpeakerHighlightDto? = null
    var blank: Boolean? = null
    // Every bit starts set, meaning "use the default". Reading a key clears its bit even when the
    // value is null, so an explicit null is not replaced by the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // An unknown name (index -1) is discarded together with its value, which keeps the
          // reader aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          bold = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          italic = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          underline = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          fontCapitals = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          fontVariant = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          reference = nullableSermonReferenceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          highlight = nullableSpeakerHighlightDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          blank = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 has bits 0 to 8 cleared, so this matches only when all nine keys were read. For
    // example, {"text":"Amen","bold":true} leaves mask0 at 0xfffffffc, so the else branch runs and
    // the other seven properties take their defaults.
    if (mask0 == 0xfffffe00.toInt()) {
      return SermonBlockContentItemDto(
        text = text,
        bold = bold,
        italic = italic,
        underline = underline,
        fontCapitals = fontCapitals,
        fontVariant = fontVariant,
        reference = reference,
        highlight = highlight,
        blank = blank
      )
    } else {
      // The signature must match the synthetic constructor exactly: the nine property types in
      // declaration order, a primitive int mask, and the marker type. Booleans use javaObjectType
      // because the properties are nullable.
      val localConstructor: Constructor<SermonBlockContentItemDto> = this.constructorRef ?:
          SermonBlockContentItemDto::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          String::class.java, String::class.java, SermonReferenceDto::class.java,
          SpeakerHighlightDto::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          text,
          bold,
          italic,
          underline,
          fontCapitals,
          fontVariant,
          reference,
          highlight,
          blank,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SermonBlockContentItemDto?) {
    // The adapter itself rejects null; wrapping it with nullSafe makes it write JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order whatever their values, and null properties are passed
    // through the nullable adapters rather than left out here.
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("bold")
    nullableBooleanAdapter.toJson(writer, value_.bold)
    writer.name("italic")
    nullableBooleanAdapter.toJson(writer, value_.italic)
    writer.name("underline")
    nullableBooleanAdapter.toJson(writer, value_.underline)
    writer.name("fontCapitals")
    nullableStringAdapter.toJson(writer, value_.fontCapitals)
    writer.name("fontVariant")
    nullableStringAdapter.toJson(writer, value_.fontVariant)
    writer.name("reference")
    nullableSermonReferenceDtoAdapter.toJson(writer, value_.reference)
    writer.name("highlight")
    nullableSpeakerHighlightDtoAdapter.toJson(writer, value_.highlight)
    writer.name("blank")
    nullableBooleanAdapter.toJson(writer, value_.blank)
    writer.endObject()
  }
}
