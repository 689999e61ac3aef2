/*
 * Converts LemmaInfoDto to and from JSON objects with Moshi. fromJson reads keys in any order
 * through a name table and records in a bit mask which optional keys appeared. If all of them
 * appeared it calls the constructor directly; otherwise it calls a cached reflective constructor
 * that fills in the defaults. toJson writes all five properties in a fixed order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LemmaInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LemmaInfoDto>() {
  /**
   * Looked up on the first fromJson call that needs defaults, then reused. Concurrent first calls
   * may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<LemmaInfoDto>? = null

  /**
   * selectName returns an index into this list, and the when branches in fromJson depend on that
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "text", "isRtl",
      "transliteration", "gloss")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reference")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRtl")

  /**
   * Capacity 34 is the exact length of GeneratedJsonAdapter(LemmaInfoDto): 21 + 12 + 1 characters.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LemmaInfoDto").append(')') }

  public override fun fromJson(reader: JsonReader): LemmaInfoDto {
    var reference: String? = null
    var text: String? = null
    var isRtl: Boolean? = null
    var transliteration: String? = null
    var gloss: String? = null
    // A cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    // Bit 0 belongs to reference, which is required and is never cleared. Bits 1 to 4 follow text,
    // isRtl, transliteration and gloss.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once. A missing key fails only after the object ends.
        0 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)
        1 -> {
          text = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so null overrides the default.
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          isRtl = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          transliteration = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          gloss = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0x2, 0x4, 0x8 and 0x10 cleared is -31, so all four optional keys appeared and
    // no reflection is needed.
    if (mask0 == -31) {
      return LemmaInfoDto(
          reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
          text = text,
          isRtl = isRtl,
          transliteration = transliteration,
          gloss = gloss
      )
    }
    // Some values are missing, so let the synthetic constructor apply their defaults.
    val localConstructor: Constructor<LemmaInfoDto> = this.constructorRef
        ?: LemmaInfoDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Boolean::class.javaObjectType, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // Set bits in mask0 tell the synthetic constructor which arguments to replace with defaults.
    // The trailing null fills the marker parameter.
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

  /**
   * Null properties are written or dropped according to the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: LemmaInfoDto?) {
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
