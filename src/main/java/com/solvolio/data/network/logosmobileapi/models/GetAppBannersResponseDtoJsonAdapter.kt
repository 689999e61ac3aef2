/*
 * Reads and writes GetAppBannersResponseDto, whose only field, banners, is an optional list of
 * AppBannerDto. fromJson skips unknown keys and tracks in a one-bit mask whether banners appeared.
 * If it appeared, the constructor is called directly; otherwise the reflective defaults
 * constructor is called so the declared default applies. toJson always passes the banners name to
 * the writer.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.mobileapi.models.*

class GetAppBannersResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAppBannersResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("banners")

    private val nullableListOfAppBannerDtoAdapter: JsonAdapter<List<AppBannerDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AppBannerDto::class.java),
            emptySet(), "banners")

    @Volatile
    private var constructorRef: Constructor<GetAppBannersResponseDto>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("GetAppBannersResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAppBannersResponseDto {
        var banners: List<AppBannerDto>? = null
        // All bits set means banners counts as missing, and bit 0 is cleared when the key is read,
        // even with a JSON null value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    banners = nullableListOfAppBannerDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // For example, {} leaves the mask at -1, which takes the else branch, while
        // {"banners":null} gives 0xfffffffe and calls the constructor with null.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetAppBannersResponseDto(banners = banners)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetAppBannersResponseDto> =
                this.constructorRef ?: GetAppBannersResponseDto::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // A set bit 0 in the mask tells the synthetic constructor to use the default for
            // banners, and null fills the marker parameter.
            return localConstructor.newInstance(
                banners,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GetAppBannersResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banners")
        // A null list still goes to the writer, and its serializeNulls setting decides whether
        // "banners" is emitted.
        nullableListOfAppBannerDtoAdapter.toJson(writer, value.banners)
        writer.endObject()
    }
}
