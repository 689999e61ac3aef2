/*
 * Converts QuoteResourceOwnership to and from a JSON object with the keys resourceId, title and
 * isInLibrary, using a String adapter and a Boolean adapter obtained once from Moshi in the
 * constructor. fromJson walks the object's names and matches each one by index against the options
 * table. It collects the values in nullable locals and builds the model only after endObject, so
 * all three keys must be present and non-null. toJson names the three keys in a fixed order and
 * rejects a null value.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuoteResourceOwnershipJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuoteResourceOwnership>() {
    /**
     * The capacity 44 is the exact length of the resulting label, so the builder never has to
     * grow.
     */
    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("QuoteResourceOwnership").append(')')
        }

    /**
     * The position of each name here is the branch number that fromJson's when matches, so
     * reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "title",
            "isInLibrary")

    /**
     * This single adapter serves both resourceId and title; it can return null, which fromJson
     * turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "resourceId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isInLibrary")

    public override fun fromJson(reader: JsonReader): QuoteResourceOwnership {
        var resourceId: String? = null
        var title: String? = null
        var isInLibrary: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails right here, while an absent key is caught only
                    // after the loop.
                    resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "resourceId", "resourceId", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                2 -> {
                    isInLibrary = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isInLibrary", "isInLibrary", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in the order resourceId, title, isInLibrary, so if two are
        // absent only resourceId is reported.
        return QuoteResourceOwnership(
            resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId",
                    reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            isInLibrary = isInLibrary ?: throw Util.missingProperty("isInLibrary", "isInLibrary",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: QuoteResourceOwnership?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("isInLibrary")
        booleanAdapter.toJson(writer, value_.isInLibrary)
        writer.endObject()
    }
}
