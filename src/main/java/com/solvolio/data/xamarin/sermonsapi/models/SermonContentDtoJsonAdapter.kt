/*
 * Converts a SermonContentDto to and from a JSON object with the keys info, blocks and imported,
 * handing each value to a Moshi adapter. fromJson clears one mask bit for each key it reads. When
 * all three keys were seen it calls the constructor directly; otherwise it calls a defaults
 * constructor that is looked up by reflection once and kept in constructorRef. toJson always
 * writes the three keys in the same order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonContentDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SermonContentDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "info",
      "blocks",
      "imported")

  private val nullableSermonInfoDtoAdapter: JsonAdapter<SermonInfoDto?> =
      moshi.adapter(SermonInfoDto::class.java, emptySet(), "info")

  /**
   * Built for the parameterized type List<SermonBlockDto>, so list elements are read through the
   * adapter Moshi supplies for SermonBlockDto.
   */
  private val nullableListOfSermonBlockDtoAdapter: JsonAdapter<List<SermonBlockDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SermonBlockDto::class.java),
      emptySet(), "blocks")

  /**
   * Uses the boxed Boolean type so a JSON null can be held; the constructor lookup below also uses
   * the boxed class to match the nullable parameter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "imported")

  @Volatile
  private var constructorRef: Constructor<SermonContentDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"SermonContentDto"})"

  override fun fromJson(reader: JsonReader): SermonContentDto {
    var info: SermonInfoDto? = null
    var blocks: List<SermonBlockDto>? = null
    var imported: Boolean? = null
    // Bits 0, 1 and 2 stand for info, blocks and imported; reading a key clears its bit.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          info = nullableSermonInfoDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          blocks = nullableListOfSermonBlockDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          imported = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: info and blocks present but imported missing leaves mask 0xfffffffc. The reflective
    // constructor then receives bit 2 set, and imported takes its default of null.
    if (mask == 0xfffffff8.toInt()) {
      return SermonContentDto(
          info = info,
          blocks = blocks,
          imported = imported
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SermonContentDto> = this.constructorRef ?:
          SermonContentDto::class.java.getDeclaredConstructor(SermonInfoDto::class.java,
          List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          info,
          blocks,
          imported,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SermonContentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("info")
    nullableSermonInfoDtoAdapter.toJson(writer, value_.info)
    writer.name("blocks")
    nullableListOfSermonBlockDtoAdapter.toJson(writer, value_.blocks)
    writer.name("imported")
    nullableBooleanAdapter.toJson(writer, value_.imported)
    writer.endObject()
  }
}
