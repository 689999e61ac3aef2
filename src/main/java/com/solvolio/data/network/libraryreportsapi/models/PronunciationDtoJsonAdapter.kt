/*
 * Converts PronunciationDto to and from a JSON object with keys "resource" and "baggagePath". Each
 * value goes through a nullable adapter that is looked up from Moshi once, when this adapter is
 * built. fromJson records which keys appeared in a bit mask. When both appeared it calls the
 * constructor directly; otherwise it uses a cached reflective default-argument constructor, so
 * absent keys take their declared defaults. toJson writes both keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PronunciationDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PronunciationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resource",
      "baggagePath")

  private val nullableResourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto?> =
      moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "baggagePath")

  @Volatile
  private var constructorRef: Constructor<PronunciationDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PronunciationDto").append(')') }

  override fun fromJson(reader: JsonReader): PronunciationDto {
    var resource: ResourceInfoDto? = null
    var baggagePath: String? = null
    // Bit i stands for options index i. All bits start set, and reading a key clears its bit even
    // when the value is a JSON null, so set bits mark absent keys.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resource = nullableResourceInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          baggagePath = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 cleared, meaning both keys were read. If only "resource" came,
    // the mask is 0xfffffffe and the reflective path gives baggagePath its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return PronunciationDto(
        resource = resource,
        baggagePath = baggagePath
      )
    }
    // The constructor is cached after the first lookup, and the volatile field lets other threads
    // see it. A race between first calls only repeats an equivalent lookup.
    val localConstructor: Constructor<PronunciationDto> = this.constructorRef ?:
        PronunciationDto::class.java.getDeclaredConstructor(ResourceInfoDto::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      resource,
      baggagePath,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PronunciationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resource")
    nullableResourceInfoDtoAdapter.toJson(writer, value_.resource)
    writer.name("baggagePath")
    nullableStringAdapter.toJson(writer, value_.baggagePath)
    writer.endObject()
  }
}
