/*
 * Converts CreateShortLinkResponseDto to and from JSON with Moshi, using one nullable string
 * adapter for all three fields. fromJson clears one mask bit per field it sees. Unless all three
 * appeared, it builds the object through a cached reflective default-arguments constructor so
 * absent fields take their defaults. toJson writes all three names in declaration order.
 */
package com.solvolio.data.network.flvuapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateShortLinkResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateShortLinkResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("redirectUrl",
        "destinationUrl", "token")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "redirectUrl")

    @Volatile
    private var constructorRef: Constructor<CreateShortLinkResponseDto>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("CreateShortLinkResponseDto").append(')')
        }

    override fun fromJson(reader: JsonReader): CreateShortLinkResponseDto {
      var redirectUrl: String? = null
      var destinationUrl: String? = null
      var token: String? = null
      // Bits 0, 1 and 2 track redirectUrl, destinationUrl and token; a field given as JSON null
      // still clears its bit.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            redirectUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
            destinationUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          2 -> {
            token = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
          }
          -1 -> {
            // Unknown names and their values are skipped, so extra server fields do not fail
            // parsing.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffff8 means all three bits were cleared. Example: {"token":"t"} leaves mask0 at
      // 0xfffffffb, so the reflective path runs and redirectUrl and destinationUrl get their
      // defaults.
      return if (mask0 == 0xfffffff8.toInt()) {
        CreateShortLinkResponseDto(
          redirectUrl = redirectUrl,
          destinationUrl = destinationUrl,
          token = token
        )
      } else {
        // The trailing int mask and marker parameters select the default-arguments constructor;
        // the reference is filled on first use and reused afterwards.
        val localConstructor: Constructor<CreateShortLinkResponseDto> = this.constructorRef ?:
            CreateShortLinkResponseDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        localConstructor.newInstance(
          redirectUrl,
          destinationUrl,
          token,
          mask0,
          null
        )
      }
    }

    override fun toJson(writer: JsonWriter, value_: CreateShortLinkResponseDto?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("redirectUrl")
      nullableStringAdapter.toJson(writer, value_.redirectUrl)
      writer.name("destinationUrl")
      nullableStringAdapter.toJson(writer, value_.destinationUrl)
      writer.name("token")
      nullableStringAdapter.toJson(writer, value_.token)
      writer.endObject()
    }
}
