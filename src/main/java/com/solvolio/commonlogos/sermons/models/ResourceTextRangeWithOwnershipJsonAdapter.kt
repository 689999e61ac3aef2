/*
 * Converts ResourceTextRangeWithOwnership to and from JSON with the keys title, isInLibrary and
 * resourceTextRange. fromJson matches names by index through the options table, gathers values
 * into nullable locals and builds the object after endObject. title and isInLibrary are required:
 * an explicit null fails at once, and an absent key fails after the loop. resourceTextRange is
 * optional and stays null when it is absent or null. toJson writes the three names in a fixed
 * order and rejects a null value.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.popularquotes.models.QuoteResourceTextRange
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResourceTextRangeWithOwnershipJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResourceTextRangeWithOwnership>() {
    /**
     * 52 is exactly the label's length.
     */
    public override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("ResourceTextRangeWithOwnership").append(')')
        }

    private val options: JsonReader.Options = JsonReader.Options.of("title", "isInLibrary",
            "resourceTextRange")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isInLibrary")

    /**
     * The nullable type lets fromJson store this adapter's result without a check, and the same
     * adapter is reused on write.
     */
    private val nullableQuoteResourceTextRangeAdapter: JsonAdapter<QuoteResourceTextRange?> =
            moshi.adapter(QuoteResourceTextRange::class.java, emptySet(), "resourceTextRange")

    public override fun fromJson(reader: JsonReader): ResourceTextRangeWithOwnership {
        var title: String? = null
        var isInLibrary: Boolean? = null
        var resourceTextRange: QuoteResourceTextRange? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For the input {"title": null}, this throws here, before isInLibrary is ever
                    // examined.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                1 -> {
                    isInLibrary = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isInLibrary", "isInLibrary", reader)
                }
                // There is no null check here, so a JSON null and a missing key both leave
                // resourceTextRange null.
                2 -> resourceTextRange = nullableQuoteResourceTextRangeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // title is checked before isInLibrary, so an empty object {} reports title as the missing
        // property.
        return ResourceTextRangeWithOwnership(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            isInLibrary = isInLibrary ?: throw Util.missingProperty("isInLibrary", "isInLibrary",
                    reader),
            resourceTextRange = resourceTextRange
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ResourceTextRangeWithOwnership?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("isInLibrary")
        booleanAdapter.toJson(writer, value_.isInLibrary)
        writer.name("resourceTextRange")
        nullableQuoteResourceTextRangeAdapter.toJson(writer, value_.resourceTextRange)
        writer.endObject()
    }
}
