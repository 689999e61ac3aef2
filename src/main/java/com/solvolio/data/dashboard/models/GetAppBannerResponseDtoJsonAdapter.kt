/*
 * Converts GetAppBannerResponseDto to and from a JSON object with a single key, "banner", whose
 * value goes through a nullable AppBanner adapter obtained from Moshi. fromJson uses mask0 to
 * record whether "banner" appeared. From that it either calls the constructor directly or goes
 * through the cached default-argument constructor. toJson always writes the "banner" key, even
 * when its value is null.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAppBannerResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAppBannerResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("banner")

    private val nullableAppBannerAdapter: JsonAdapter<AppBanner?> = moshi.adapter(AppBanner::class.java,
        setOf(), "banner")

    @Volatile
    private var constructorRef: Constructor<GetAppBannerResponseDto>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("GetAppBannerResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAppBannerResponseDto {
        var banner: AppBanner? = null
        // Bit 0 stands for banner and stays set while the key is absent, which tells the
        // constructor to use its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is accepted here and still clears the bit.
                    banner = nullableAppBannerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"banner":null}, mask0 is 0xfffffffe and the banner is passed directly; for {},
        // mask0 stays -1 and the class default of null applies, so both give a null banner.
        return if (mask0 == 0xfffffffe.toInt()) {
            GetAppBannerResponseDto(
                banner = banner,
            )
        } else {
            // The constructor takes the banner, the mask and a null marker; it is cached after the
            // first lookup.
            val localConstructor = this.constructorRef
                ?: GetAppBannerResponseDto::class.java.getDeclaredConstructor(AppBanner::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            val result: GetAppBannerResponseDto = localConstructor.newInstance(
                banner,
                mask0,
                null
            )
            result
        }
    }

    override fun toJson(writer: JsonWriter, value: GetAppBannerResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banner")
        nullableAppBannerAdapter.toJson(writer, value.banner)
        writer.endObject()
    }
}
