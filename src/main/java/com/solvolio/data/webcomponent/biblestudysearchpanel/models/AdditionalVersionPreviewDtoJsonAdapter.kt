/*
 * Converts AdditionalVersionPreviewDto to and from a JSON object with the keys resourceId and
 * preview. Each value is handed to a nested adapter obtained once from the Moshi instance.
 * fromJson walks the object's names and stores the values in locals. It then calls either the
 * plain constructor or a cached reflective default-argument constructor, depending on whether
 * preview appeared. toJson writes both keys every time, including preview when it is null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ConvertCallChainIntoSequence")
public class AdditionalVersionPreviewDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdditionalVersionPreviewDto>() {
    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("AdditionalVersionPreviewDto").append(')')
    }

    /**
     * selectName returns 0 for resourceId, 1 for preview and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "preview")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "resourceId",
    )

    private val nullableSearchResultPreviewDtoAdapter: JsonAdapter<SearchResultPreviewDto?> =
        moshi.adapter(
            SearchResultPreviewDto::class.java,
            emptySet(),
            "preview",
        )

    public override fun fromJson(reader: JsonReader): AdditionalVersionPreviewDto? {
        var resourceId: String? = null
        var preview: SearchResultPreviewDto? = null
        // A set bit means that parameter still takes its default value. Starting at -1 (all bits
        // set) marks every optional parameter as defaulted until its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> resourceId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull(
                    "resourceId",
                    "resourceId",
                    reader,
                )
                1 -> {
                    preview = nullableSearchResultPreviewDtoAdapter.fromJson(reader)
                    // Clear the default-value bit for "preview" (parameter index 1)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // After reading preview, mask0 is -1 and -3, which is -3 (0xfffffffd), so both arguments
        // are known and the plain constructor runs. If preview was absent, mask0 stays -1 and the
        // else branch is taken.
        return if (mask0 == 0xfffffffd.toInt()) {
            AdditionalVersionPreviewDto(
                resourceId = resourceId ?: throw Util.missingProperty(
                    "resourceId",
                    "resourceId",
                    reader,
                ),
                preview = preview,
            )
        } else {
            // Looks up the constructor that takes both values plus an int mask and a marker, and
            // caches it in constructorRef on first use. Passing mask0 lets it substitute the
            // default for preview because bit 1 is still set.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AdditionalVersionPreviewDto> = this.constructorRef
                ?: AdditionalVersionPreviewDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    SearchResultPreviewDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                preview,
                mask0,
                null,
            )
        }
    }

    /**
     * A null value cannot be written directly. Callers that need nullable output must wrap this
     * adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: AdditionalVersionPreviewDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("preview")
        nullableSearchResultPreviewDtoAdapter.toJson(writer, value_.preview)
        writer.endObject()
    }

    /**
     * Volatile, so a constructor cached by one thread is visible to others. Concurrent first calls
     * may each perform the lookup and overwrite the field with an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<AdditionalVersionPreviewDto>? = null
}
