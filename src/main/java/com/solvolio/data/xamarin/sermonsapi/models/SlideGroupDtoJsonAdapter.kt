/*
 * Converts SlideGroupDto to and from a JSON object with three optional keys: a nested media
 * object, a userEdited flag and a list of block id strings. fromJson hands each value to a
 * nullable adapter and clears one mask bit per key it sees. Afterwards it calls either the
 * constructor directly or a cached reflective one that lets missing fields take their defaults.
 * toJson writes all three names in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SlideGroupDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SlideGroupDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("media", "userEdited",
      "additionalBlockIds")

  private val nullableSlideGroupMediaDtoAdapter: JsonAdapter<SlideGroupMediaDto?> =
      moshi.adapter(SlideGroupMediaDto::class.java, emptySet(), "media")

  /**
   * The boxed Boolean type lets the adapter return null for a JSON null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "userEdited")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "additionalBlockIds")

  @Volatile
  private var constructorRef: Constructor<SlideGroupDto>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SlideGroupDto").append(')') }

  override fun fromJson(reader: JsonReader): SlideGroupDto {
    var media: SlideGroupMediaDto? = null
    var userEdited: Boolean? = null
    var additionalBlockIds: List<String>? = null
    // Bit 0 is media, bit 1 is userEdited and bit 2 is additionalBlockIds, and a set bit means the
    // key was absent. A JSON null still clears the bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          media = nullableSlideGroupMediaDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          userEdited = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          additionalBlockIds = nullableListOfStringAdapter.fromJson(reader)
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
    // The low three bits cleared means every key was read. Example: with no "media" key but the
    // other two present, the mask is -1 & ~2 & ~4 = 0xfffffff9, so the else branch passes that
    // mask and media takes its default.
    if (mask0 == 0xfffffff8.toInt()) {
      return SlideGroupDto(
        media = media,
        userEdited = userEdited,
        additionalBlockIds = additionalBlockIds
      )
    } else {
      val localConstructor = constructorRef ?: SlideGroupDto::class.java.getDeclaredConstructor(SlideGroupMediaDto::class.java,
          Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
        media,
        userEdited,
        additionalBlockIds,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SlideGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("media")
    nullableSlideGroupMediaDtoAdapter.toJson(writer, value_.media)
    writer.name("userEdited")
    nullableBooleanAdapter.toJson(writer, value_.userEdited)
    writer.name("additionalBlockIds")
    // Null fields are written as null or dropped, depending on the writer's serializeNulls
    // setting.
    nullableListOfStringAdapter.toJson(writer, value_.additionalBlockIds)
    writer.endObject()
  }
}
