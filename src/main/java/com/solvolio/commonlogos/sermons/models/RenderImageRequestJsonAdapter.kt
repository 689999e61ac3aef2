/*
 * Reads and writes RenderImageRequest as a JSON object with mediaId, slide, width and height, each
 * optional. fromJson matches names through the options table and skips unknown keys together with
 * their values. It then passes whatever it found straight to the constructor, with null for keys
 * that are absent or JSON null, so a missing key is never an error. toJson names the four keys in
 * a fixed order and rejects a null request.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.mediaservices.v1.models.RenderDetailDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RenderImageRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RenderImageRequest>() {
    /**
     * 40 is the exact length of the resulting label.
     */
    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("RenderImageRequest").append(')')
        }

    private val options: JsonReader.Options = JsonReader.Options.of("mediaId", "slide", "width",
            "height")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "mediaId")

    private val renderDetailDtoAdapter: JsonAdapter<RenderDetailDto?> =
            moshi.adapter(RenderDetailDto::class.java, emptySet(), "slide")

    /**
     * javaObjectType requests the boxed Integer adapter, so width and height can hold null; this
     * one adapter serves both fields.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "width")

    public override fun fromJson(reader: JsonReader): RenderImageRequest {
        var mediaId: String? = null
        var slide: RenderDetailDto? = null
        var width: Int? = null
        var height: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mediaId = stringAdapter.fromJson(reader)
                1 -> slide = renderDetailDtoAdapter.fromJson(reader)
                2 -> width = intAdapter.fromJson(reader)
                3 -> height = intAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the unknown key's whole value, including any nested
                    // objects or arrays, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RenderImageRequest(
            mediaId = mediaId,
            slide = slide,
            width = width,
            height = height
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RenderImageRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaId")
        stringAdapter.toJson(writer, value_.mediaId)
        writer.name("slide")
        renderDetailDtoAdapter.toJson(writer, value_.slide)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
