/*
 * Converts between JSON and StrongsInfoDto with Moshi. A missing reference key raises
 * missingProperty and a JSON null reference raises unexpectedNull, so reference is never null in
 * the result. The mask tracks only text, the one field with a default. If text was read, the
 * primary constructor is used; otherwise a cached reflective constructor supplies the null default
 * for text.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StrongsInfoDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StrongsInfoDto>() {
  /**
   * Index 0 is reference and 1 is text, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "reference")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "text")

  /**
   * Caches the reflective constructor after its first use, so later objects lacking text skip the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<StrongsInfoDto>? = null

  /**
   * 36 is the exact length of the result, with the 14-character class name.
   */
  public override fun toString(): kotlin.String = buildString(36) {
      append("GeneratedJsonAdapter(").append("StrongsInfoDto").append(')') }

  public override fun fromJson(reader: JsonReader): StrongsInfoDto {
    var reference: String? = null
    var text: String? = null
    // Bit 0 stays set and unused because reference is required; only bit 1, for text, is ever
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)
        1 -> {
          text = nullableStringAdapter.fromJson(reader)
          // Clears bit 1: text was present
          mask0 = mask0 and -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with bit 1 cleared, meaning text was read, even if its value was JSON null.
    if (mask0 == 0xfffffffd.toInt()) {
      return StrongsInfoDto(
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
        text = text
      )
    } else {
      // When text is absent, mask0 stays -1, so bit 1 tells the constructor to use text's default
      // of null. Reference is still checked while the arguments are built.
      val localConstructor: Constructor<StrongsInfoDto> = this.constructorRef ?:
          StrongsInfoDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      return localConstructor.newInstance(
        reference ?: throw Util.missingProperty("reference", "reference", reader),
        text,
        mask0,
        null
      )
    }
  }

  /**
   * Writes reference and then text; a null value throws rather than emitting JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: StrongsInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
