/*
 * Converts LemmaInfoDto to and from JSON with Moshi. fromJson reads the five known names in any
 * order and skips the rest. It clears one mask0 bit per optional property seen and requires a
 * non-null reference. If all four optional properties appeared it calls the constructor directly,
 * otherwise a reflected defaults constructor cached in constructorRef fills the missing ones.
 * toJson writes the five properties in declaration order through the same delegate adapters.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [LemmaInfoDto].
 */
public class LemmaInfoDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LemmaInfoDto>() {
  /**
   * The order of these names fixes the indices 0 to 4 used by the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "text", "isRtl",
        "transliteration", "gloss")

  private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "reference")

  private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "text")

  /**
   * The boxed Boolean adapter lets a JSON null for isRtl be returned as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRtl")

  @Volatile
  private var constructorRef: Constructor<LemmaInfoDto>? = null

  /**
   * 34 = 21 + 12 + 1 characters of GeneratedJsonAdapter(LemmaInfoDto).
   */
  override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LemmaInfoDto").append(')')
    }

  override fun fromJson(reader: JsonReader): LemmaInfoDto {
    var reference: String? = null
    var text: String? = null
    var isRtl: Boolean? = null
    var transliteration: String? = null
    var gloss: String? = null
    // Bits 1 to 4 track text, isRtl, transliteration and gloss in that order, and bit 0 for
    // reference stays set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for reference throws here, while an absent reference throws
          // missingProperty after the loop.
          reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
                "reference", reader)
        }
        1 -> {
          text = nullableStringAdapter.fromJson(reader)
          // A JSON null still clears the bit, and because the defaults are null the result matches
          // an absent property.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          isRtl = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          transliteration = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          gloss = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
      }
    }
    reader.endObject()
    // Every optional property was read, so no defaults are needed.
    if (mask0 == -31) {
      // -31 is -1 with bits 1 to 4 cleared (2 + 4 + 8 + 16 = 30).
      return LemmaInfoDto(
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
        text = text,
        isRtl = isRtl,
        transliteration = transliteration,
        gloss = gloss
      )
    } else {
      // Example: JSON with only reference and gloss gives mask0 = -1 - 16 = -17, leaving bits 1 to
      // 3 set so text, isRtl and transliteration take their null defaults.
      val localConstructor: Constructor<LemmaInfoDto> = this.constructorRef ?:
            LemmaInfoDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Boolean::class.javaObjectType, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      return localConstructor.newInstance(
            reference ?: throw Util.missingProperty("reference", "reference", reader),
            text,
            isRtl,
            transliteration,
            gloss,
            mask0,
            null
        )
    }
  }

  /**
   * Writes all five names, and whether null values appear depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: LemmaInfoDto?) {
    if (value_ == null) {
      // A null DTO throws here, and nullSafe() is the way to write JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("isRtl")
    nullableBooleanAdapter.toJson(writer, value_.isRtl)
    writer.name("transliteration")
    nullableStringAdapter.toJson(writer, value_.transliteration)
    writer.name("gloss")
    nullableStringAdapter.toJson(writer, value_.gloss)
    writer.endObject()
  }
}
