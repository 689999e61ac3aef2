/*
 * Reads and writes ShareResponseDto as a JSON object with the single key url. fromJson clears bit
 * 0 of a mask when url is seen and uses the mask to choose between the direct constructor and the
 * Kotlin default-argument constructor. That constructor is cached in constructorRef. toJson emits
 * url on every call.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ShareResponseDto].
 */
class ShareResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShareResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "url",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * This stays null until some input object arrives without url. It is volatile so the cached
     * value is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ShareResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ShareResponseDto)"

    override fun fromJson(reader: JsonReader): ShareResponseDto {
        var url: String? = null
        // A property's bit is cleared once it is read; remaining set bits tell the default constructor which defaults to apply.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys other than url are skipped along with their values. If url repeats, the last
            // occurrence wins.
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also { reader.skipValue() }
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()

        // A read url, including an explicit null, clears bit 0. A missing url leaves all bits set,
        // so the default constructor applies url's declared default of null.
        if (mask == 0xFFFFFFFE.toInt()) {
            return ShareResponseDto(
                url = url,
            )
        } else {
            // Its parameters are url, then an int holding the mask, then a marker slot passed as
            // null.
            val constructor = constructorRef ?: ShareResponseDto::class.java.getDeclaredConstructor(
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

    override fun toJson(writer: JsonWriter, value: ShareResponseDto?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        // A null url goes through the nullable adapter. The writer's serializeNulls setting
        // decides whether the key is kept.
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
