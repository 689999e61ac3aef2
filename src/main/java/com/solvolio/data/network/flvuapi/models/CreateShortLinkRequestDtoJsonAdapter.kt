/*
 * Converts CreateShortLinkRequestDto to and from JSON with Moshi. fromJson matches known names by
 * index, skips unknown ones and records in a bit mask whether reuseExisting appeared. It then
 * calls the constructor directly, or uses a cached reflective default-arguments constructor so
 * Kotlin supplies the default. toJson writes both names in declaration order.
 */
package com.solvolio.data.network.flvuapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateShortLinkRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateShortLinkRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fullUrl",
        "reuseExisting")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "fullUrl")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "reuseExisting")

    @Volatile
    private var constructorRef: Constructor<CreateShortLinkRequestDto>? = null

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("CreateShortLinkRequestDto").append(')')
        }

    override fun fromJson(reader: JsonReader): CreateShortLinkRequestDto {
      var fullUrl: String? = null
      var reuseExisting: Boolean? = null
      // All bits start set; clearing bit 1 (0x2) records that reuseExisting appeared, even as an
      // explicit JSON null.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            // An explicit null fullUrl fails here; an absent one fails later at construction with
            // missingProperty.
            fullUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullUrl",
                "fullUrl", reader)
          }
          1 -> {
            reuseExisting = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Example: {"fullUrl":"a"} leaves mask0 at -1, so the reflective path runs and reuseExisting
      // takes its default; with reuseExisting present mask0 is 0xfffffffd and the plain
      // constructor is used.
      return if (mask0 == 0xfffffffd.toInt()) {
        CreateShortLinkRequestDto(
          fullUrl = fullUrl ?: throw Util.missingProperty("fullUrl", "fullUrl", reader),
          reuseExisting = reuseExisting
        )
      } else {
        // The extra int mask and marker parameters select the default-arguments constructor;
        // concurrent first lookups only repeat the reflection, and @Volatile publishes the cached
        // result.
        val localConstructor: Constructor<CreateShortLinkRequestDto> = this.constructorRef ?:
            CreateShortLinkRequestDto::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        localConstructor.newInstance(
          fullUrl ?: throw Util.missingProperty("fullUrl", "fullUrl", reader),
          reuseExisting,
          mask0,
          null
        )
      }
    }

    override fun toJson(writer: JsonWriter, value_: CreateShortLinkRequestDto?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("fullUrl")
      stringAdapter.toJson(writer, value_.fullUrl)
      writer.name("reuseExisting")
      // Whether a null reuseExisting is emitted depends on the writer's serializeNulls setting.
      nullableBooleanAdapter.toJson(writer, value_.reuseExisting)
      writer.endObject()
    }
}
