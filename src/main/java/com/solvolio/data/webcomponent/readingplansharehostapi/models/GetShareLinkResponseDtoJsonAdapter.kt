/*
 * Converts between JSON and GetShareLinkResponseDto with Moshi's streaming reader and writer.
 * fromJson walks the object once, matching each key against options. It keeps a recognised value
 * in a local and clears that property's bit in mask0. If every property arrived, it calls the
 * ordinary constructor. Otherwise it reflectively calls Kotlin's synthetic defaults constructor,
 * cached in constructorRef, so absent properties get their declared defaults. toJson writes the
 * object back property by property.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EnumEntryName",
    "RemoveRedundantQualifierName",
    "UnusedImport"
)
internal class GetShareLinkResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetShareLinkResponseDto>() {
    /**
     * Index 0 of this table is what selectName returns for the key link, and the when branches
     * below depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "link")

    @Volatile
    private var constructorRef: Constructor<GetShareLinkResponseDto>? = null

    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("GetShareLinkResponseDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): GetShareLinkResponseDto {
        var link: String? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"link":"x"} clears bit 0, so mask0 becomes -2 (0xfffffffe) and the direct
        // constructor is used. {} leaves -1, so the reflective path runs.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetShareLinkResponseDto(
                link = link
            )
        }
        val localConstructor: Constructor<GetShareLinkResponseDto> = this.constructorRef ?:
                GetShareLinkResponseDto::class.java.getDeclaredConstructor(
                    java.lang.String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            link,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GetShareLinkResponseDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
