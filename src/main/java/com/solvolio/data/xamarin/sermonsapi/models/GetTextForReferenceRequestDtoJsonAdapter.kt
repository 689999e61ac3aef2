/*
 * Serializes GetTextForReferenceRequestDto to and from a JSON object with the keys "reference",
 * "resource" and "options". Each value goes to a nullable adapter that Moshi supplies for its
 * type, so nested objects are converted by their own adapters. fromJson tracks the keys it saw in
 * a bit mask and chooses between the direct constructor and a cached reflective defaults
 * constructor. toJson writes all three names in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GetTextForReferenceRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetTextForReferenceRequestDto>() {
  /**
   * The index that selectName reports is the key's position in this list: 0 for reference, 1 for
   * resource and 2 for options.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "resource",
      "options")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "reference")

  private val nullableSermonResourceDtoAdapter: JsonAdapter<SermonResourceDto?> =
      moshi.adapter(SermonResourceDto::class.java, emptySet(), "resource")

  private val nullableSermonPassageOptionsDtoAdapter: JsonAdapter<SermonPassageOptionsDto?> =
      moshi.adapter(SermonPassageOptionsDto::class.java, emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<GetTextForReferenceRequestDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GetTextForReferenceRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetTextForReferenceRequestDto {
    var reference: String? = null
    var resource: SermonResourceDto? = null
    var options: SermonPassageOptionsDto? = null
    // Bits 0, 1 and 2 stand for reference, resource and options. Each bit is cleared once its key
    // is read, and unknown keys leave the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // The "this." prefix is needed because the local variable named options shadows this field.
      when (reader.selectName(this.options)) {
        0 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          resource = nullableSermonResourceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          options = nullableSermonPassageOptionsDtoAdapter.fromJson(reader)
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
    // In 0xfffffff8 the low three bits are clear, which means every key was seen. Example: input
    // with only reference and options gives 0xfffffffa, where bit 1 is still set, so resource
    // takes its default.
    if (mask0 == 0xfffffff8.toInt()) {
      return GetTextForReferenceRequestDto(
          reference = reference,
          resource = resource,
          options = options,
      )
    } else {
      // The lookup result is kept in the volatile field. Threads that race on the first call may
      // each do the lookup, and the last one to write keeps its result there.
      val localConstructor: Constructor<GetTextForReferenceRequestDto> =
          this.constructorRef ?:
              GetTextForReferenceRequestDto::class.java.getDeclaredConstructor(String::class.java,
              SermonResourceDto::class.java, SermonPassageOptionsDto::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          reference,
          resource,
          options,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetTextForReferenceRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("resource")
    nullableSermonResourceDtoAdapter.toJson(writer, value_.resource)
    writer.name("options")
    nullableSermonPassageOptionsDtoAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
