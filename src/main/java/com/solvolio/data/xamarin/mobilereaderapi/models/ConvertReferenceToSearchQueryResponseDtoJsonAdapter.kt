/*
 * Maps ConvertReferenceToSearchQueryResponseDto to and from a JSON object with one optional
 * "query" key. fromJson notes in a one-bit mask whether the key appeared. If it did, fromJson
 * calls the primary constructor; otherwise it uses the cached reflective defaults constructor, so
 * query takes its declared default.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConvertReferenceToSearchQueryResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConvertReferenceToSearchQueryResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("query")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "query")

    /**
     * Volatile cache of the three-argument constructor, filled by the first object that lacks
     * "query".
     */
    @Volatile
    private var constructorRef: Constructor<ConvertReferenceToSearchQueryResponseDto>? = null

    override fun fromJson(reader: JsonReader): ConvertReferenceToSearchQueryResponseDto {
        var query: String? = null
        // Each cleared bit marks a property read from JSON; the rest take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    query = nullableStringAdapter.fromJson(reader)
                    // Assigning 0xfffffffe (-2) outright equals clearing bit 0 of -1, the only bit
                    // used here, so a repeated "query" key leaves the same mask and keeps the last
                    // value.
                    mask = 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means "query" was present, even as an explicit null; an object without it keeps -1
        // and goes through the reflective path.
        if (mask == -2) {
            return ConvertReferenceToSearchQueryResponseDto(
                query = query
            )
        } else {
            val localConstructor = constructorRef ?: ConvertReferenceToSearchQueryResponseDto::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(
                query,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConvertReferenceToSearchQueryResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        nullableStringAdapter.toJson(writer, value_.query)
        writer.endObject()
    }

    /**
     * 62 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("ConvertReferenceToSearchQueryResponseDto")
        append(')')
    }
}
