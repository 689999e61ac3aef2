/*
 * Reads and writes VersifiedSearchResultsViewNativeDto with Moshi. Its single nullable Boolean is
 * read through a boxed Boolean adapter. Whether the key appeared is tracked in one mask bit, which
 * chooses between the direct constructor and a cached reflective defaults constructor.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VersifiedSearchResultsViewNativeDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VersifiedSearchResultsViewNativeDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("isDisplayingNativeResults")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null is read as null instead of failing
     * as a primitive would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDisplayingNativeResults")

    /**
     * Looked up once and reused; volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<VersifiedSearchResultsViewNativeDto>? = null

    /**
     * 57 is the exact result length: 21 for the prefix, 35 for the name and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(57) {
            append("GeneratedJsonAdapter(").append("VersifiedSearchResultsViewNativeDto")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): VersifiedSearchResultsViewNativeDto {
        var isDisplayingNativeResults: Boolean? = null
        // Bit 0 (value 1) stands for isDisplayingNativeResults, and -1 and -2 clears it to -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isDisplayingNativeResults = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means the key appeared, even with a null value. When the key is absent the mask stays
        // -1, and the defaults constructor applies the null default.
        if (mask0 == -2) {
            @Suppress("UNCHECKED_CAST")
            return VersifiedSearchResultsViewNativeDto(
                isDisplayingNativeResults = isDisplayingNativeResults,
            )
        } else {
            // Built only on the first read where the key was missing.
            val localConstructor: Constructor<VersifiedSearchResultsViewNativeDto> =
                this.constructorRef ?:
                    VersifiedSearchResultsViewNativeDto::class.java.getDeclaredConstructor(
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Call the synthetic defaults constructor with the parameter mask
            return localConstructor.newInstance(
                isDisplayingNativeResults,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Always writes the one key; a null value is emitted or dropped according to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: VersifiedSearchResultsViewNativeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isDisplayingNativeResults")
        nullableBooleanAdapter.toJson(writer, value_.isDisplayingNativeResults)
        writer.endObject()
    }
}
