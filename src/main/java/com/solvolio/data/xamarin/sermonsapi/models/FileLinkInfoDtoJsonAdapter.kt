/*
 * Reads and writes FileLinkInfoDto as a JSON object whose name and url keys are both optional and
 * nullable, sharing one nullable String adapter. fromJson clears one mask bit per key seen and,
 * unless both keys appeared, builds the object through Kotlin's default-argument constructor found
 * by reflection and cached in constructorRef. toJson always writes both keys.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FileLinkInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FileLinkInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<FileLinkInfoDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FileLinkInfoDto").append(')') }

  override fun fromJson(reader: JsonReader): FileLinkInfoDto {
    var name: String? = null
    var url: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            name = nullableStringAdapter.fromJson(reader)
            // name is parameter 0, so bit 0 is cleared; url clears bit 1 below.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            url = nullableStringAdapter.fromJson(reader)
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
    // Both bits cleared gives 0xfffffffc; with only name present mask0 is 0xfffffffe, bit 1 stays
    // set, and the constructor below substitutes url's default null.
    if (mask0 == 0xfffffffc.toInt()) {
      // Both defaulted parameters were present
      return FileLinkInfoDto(
          name = name,
          url = url
      )
    }
    // The mask marks absent defaulted parameters; the synthetic constructor fills in their defaults.
    val localConstructorRef = constructorRef
    // The signature is name, url, int mask, then a marker slot passed as null; the reference is
    // stored without locking, so concurrent first calls may each look it up.
    val constructor: Constructor<FileLinkInfoDto> = localConstructorRef ?: FileLinkInfoDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it}
    return constructor.newInstance(
        name,
        url,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: FileLinkInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
