/*
 * Converts TextRangeCitationFieldDto to and from a JSON object with name and value keys, using one
 * nullable String adapter for both. fromJson clears a mask bit for each key it reads and skips
 * unknown keys. It then picks the plain constructor when both keys appeared, and otherwise the
 * cached reflective default-argument constructor. toJson rejects a null DTO and always writes
 * name, then value.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TextRangeCitationFieldDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TextRangeCitationFieldDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<TextRangeCitationFieldDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TextRangeCitationFieldDto").append(')') }

  override fun fromJson(reader: JsonReader): TextRangeCitationFieldDto {
    var name: String? = null
    var value: String? = null
    // Bit 0 tracks name and bit 1 tracks value; a bit that is still set marks a parameter that
    // should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown key and its whole value, including any nested object or array, are
          // consumed so that the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both keys appeared, even as nulls. For example, {"value":"v"} leaves
    // 0xfffffffe, so the reflective path gives name its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set
      return TextRangeCitationFieldDto(
          name = name,
          value = value
      )
    }
    // Reflection fallback to handle default arguments
    val localConstructor: Constructor<TextRangeCitationFieldDto> =
        this.constructorRef ?:
        TextRangeCitationFieldDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask passed here still has bit 0 set for name, which tells the constructor to apply that
    // default.
    return localConstructor.newInstance(
        name,
        value,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: TextRangeCitationFieldDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("value")
    // Whether a null value appears in the output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
