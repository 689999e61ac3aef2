/*
 * Converts AtlasSearchResultDto to and from a JSON object with three required fields. fromJson
 * matches each name against the options table by index and hands the value to the ImageDto or
 * String adapter taken from the Moshi instance at construction. It builds the DTO only after the
 * object closes, so required fields are checked once at the end. toJson writes all three names in
 * a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AtlasSearchResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AtlasSearchResultDto>() {
    /**
     * Positions here must match the when branches in fromJson: 0 is thumbnailImage, 1 is title and
     * 2 is url, so reordering this list misroutes values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "thumbnailImage",
            "title",
            "url")

    private val imageDtoAdapter: JsonAdapter<ImageDto> =
        moshi.adapter(ImageDto::class.java, emptySet(), "thumbnailImage")

    /**
     * This single String adapter reads and writes both title and url.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("AtlasSearchResultDto").append(')')
        }

    override fun fromJson(reader: JsonReader): AtlasSearchResultDto {
        var thumbnailImage: ImageDto? = null
        var title: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index of a known name, or -1 for any name not in the
            // list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped along with the name, or the next hasNext and
                    // selectName calls would land on this value instead of the next name.
                    reader.skipValue()
                }
                0 -> {
                    // A field that is present but null fails here with unexpectedNull, while an
                    // absent field fails only at construction. For example, {"title":null} throws
                    // for title at once, but {} reaches the end and throws missingProperty for
                    // thumbnailImage.
                    thumbnailImage = imageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnailImage",
                        "thumbnailImage", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                }
                2 -> {
                    // If a name repeats, each branch simply assigns again, so the last value read
                    // wins.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
            }
        }
        reader.endObject()
        // The missing-property checks run in argument order, so only the first absent field among
        // thumbnailImage, title and url is reported.
        return AtlasSearchResultDto(
            thumbnailImage = thumbnailImage ?: throw Util.missingProperty("thumbnailImage",
                "thumbnailImage", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AtlasSearchResultDto?) {
        if (value_ == null) {
            // Null is rejected rather than written, so callers that need JSON null must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thumbnailImage")
        imageDtoAdapter.toJson(
            writer, value_.thumbnailImage)
        writer.name("title")
        stringAdapter.toJson(
            writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(
            writer, value_.url)
        writer.endObject()
    }
}
