/*
 * Maps ShareMediaDto to and from a JSON object whose only key is url. fromJson tracks in a one-bit
 * mask whether url was read, then picks between the plain constructor and the Kotlin
 * default-argument constructor cached in constructorRef. toJson always writes the url key, even
 * when its value is null.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ShareMediaDto].
 */
class ShareMediaDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShareMediaDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "url",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * This is looked up only after reading an object that had no url key, and stays null while
     * every input includes url.
     */
    @Volatile
    private var constructorRef: Constructor<ShareMediaDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ShareMediaDto)"

    override fun fromJson(reader: JsonReader): ShareMediaDto {
        var url: String? = null
        // A property's bit is cleared once it is read; remaining set bits tell the default constructor which defaults to apply.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            // Any other key is skipped together with its value. A repeated url keeps the last
            // value.
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also { reader.skipValue() }
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFFE means url was read, even as null. With no url key the mask stays 0xFFFFFFFF,
        // and set bit 0 makes the default constructor use url's declared default of null.
        if (mask == 0xFFFFFFFE.toInt()) {
            return ShareMediaDto(
                url = url,
            )
        } else {
            // The parameters are url, then the int mask, then the marker slot, which is filled
            // with null.
            val constructor = constructorRef ?: ShareMediaDto::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            return constructor.newInstance(
                url,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ShareMediaDto?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        // Whether a null url is written as null or left out follows the writer's serializeNulls
        // setting.
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
