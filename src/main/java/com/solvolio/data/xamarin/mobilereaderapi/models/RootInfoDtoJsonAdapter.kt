/*
 * Reads and writes RootInfoDto as a JSON object keyed by its five property names. fromJson
 * requires "reference" and throws if it is null or absent. It records in a bitmask which of the
 * four defaulted properties appeared, then uses the plain constructor when all four were present
 * and the cached synthetic defaults constructor otherwise. toJson always writes all five names in
 * declaration order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class RootInfoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RootInfoDto>() {
  /**
   * selectName returns the index of a matched name in this order, so the when branches 0 to 4 must
   * stay aligned with it; -1 means an unknown name.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("reference", "text", "isRtl", "transliteration", "gloss")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reference")

  /**
   * Shared by text, transliteration and gloss.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "text")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRtl")

  @Volatile
  private var constructorRef: Constructor<RootInfoDto>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RootInfoDto").append(')') }

  override fun fromJson(reader: JsonReader): RootInfoDto {
    var reference: String? = null
    var text: String? = null
    var isRtl: Boolean? = null
    var transliteration: String? = null
    var gloss: String? = null
    // Bit n corresponds to constructor parameter n. Reference, at bit 0, has no default and its
    // bit is never cleared; bits 1 to 4 are cleared as text, isRtl, transliteration and gloss are
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for reference fails here at once; a missing key is caught only
          // after endObject, by missingProperty.
          reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
              "reference", reader)
        }
        1 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          isRtl = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          transliteration = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          gloss = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is every bit set except 1 to 4. Example: {"reference":"x","text":"t"} leaves
    // 0xfffffffd, so the reflective branch runs and isRtl, transliteration and gloss take their
    // defaults.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters default value are present: invoke the constructor directly.
      return RootInfoDto(
          reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
          text = text,
          isRtl = isRtl,
          transliteration = transliteration,
          gloss = gloss
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RootInfoDto> =
          this.constructorRef ?: RootInfoDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java,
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

  override fun toJson(writer: JsonWriter, value_: RootInfoDto?) {
    if (value_ == null) {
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
