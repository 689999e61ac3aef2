/*
 * Reads and writes GetAppBannersResponseDto as a JSON object whose only known key is "banners", a
 * list of AppBannerDto handled by a list adapter from Moshi. The field has a null default, so
 * fromJson records in a bit mask whether the key appeared. It then calls the plain constructor
 * when the key was present. Otherwise it calls Kotlin's default-argument constructor, which is
 * found by reflection once and cached.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAppBannersResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAppBannersResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("banners")

    private val bannersAdapter: JsonAdapter<List<AppBannerDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AppBannerDto::class.java),
            emptySet(), "banners")

    @Volatile
    private var constructorRef: Constructor<GetAppBannersResponseDto>? = null

    /**
     * Capacity 46 is 21 for the prefix, 24 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("GetAppBannersResponseDto").append(')')
         }

    override fun fromJson(reader: JsonReader): GetAppBannersResponseDto {
        var banners: List<AppBannerDto>? = null
        // Bit 0 set means banners has not been seen; -1 has every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    banners = bannersAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2; an explicit JSON null still counts as
                    // present and leaves banners null.
                    mask0 = mask0 and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"banners":[]} ends with -2 and takes the direct call, while {} leaves -1 and
        // takes the reflective path.
        return if (mask0 == -2) {
            GetAppBannersResponseDto(
                banners = banners
            )
        } else {
            // Kotlin's synthetic constructor takes the list, the mask and a marker, and bit 0 set
            // makes it apply the default for banners; with the volatile field, a race between
            // threads at worst repeats the lookup.
            val localConstructor: Constructor<GetAppBannersResponseDto> =
                constructorRef ?: GetAppBannersResponseDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            localConstructor.newInstance(
                banners,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetAppBannersResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banners")
        bannersAdapter.toJson(writer, value_.banners)
        writer.endObject()
    }
}
