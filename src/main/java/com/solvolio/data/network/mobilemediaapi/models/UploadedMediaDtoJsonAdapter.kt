/*
 * Converts UploadedMediaDto to and from a JSON object with the keys id, optimizedUrl, height and
 * width. One String adapter serves the two required text fields, and one boxed Int adapter serves
 * the two optional sizes. Reading collects values into locals and builds the DTO after the object
 * closes; writing emits all four keys in order.
 */
package com.solvolio.data.network.mobilemediaapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [UploadedMediaDto].
 *
 * @property options The [JsonReader.Options] instance for this adapter
 *
 * @param moshi The [Moshi] instance holding this adapter
 */
@Suppress("unused")
public class UploadedMediaDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UploadedMediaDto>() {
    /**
     * The order of keys here must match the branch numbers in fromJson, since selectName returns
     * the matched position.
     */
    private val options = JsonReader.Options.of("id", "optimizedUrl", "height", "width")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null reads as null instead of
     * being rejected as a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("UploadedMediaDto").append(')')
    }

    override fun fromJson(reader: JsonReader): UploadedMediaDto {
        var id: String? = null
        var optimizedUrl: String? = null
        var height: Int? = null
        var width: Int? = null
        reader.beginObject()
        // Unknown keys are skipped, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = stringAdapter.fromJson(reader)
                    // An explicit null fails here with unexpectedNull; an absent key fails later
                    // with missingProperty. Both throw JsonDataException.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    // optimizedUrl
                    optimizedUrl = stringAdapter.fromJson(reader)
                    if (optimizedUrl == null) {
                        throw Util.unexpectedNull(
                            "optimizedUrl",
                            "optimizedUrl",
                            reader,
                        )
                    }
                }

                // height is nullable
                2 -> height = nullableIntAdapter.fromJson(reader)

                // width is nullable
                3 -> {
                    // height and width have no defaults, so a missing key and an explicit null
                    // both end as null, and no presence mask is needed.
                    width = nullableIntAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after endObject, so the whole object is consumed before
        // a missing id or optimizedUrl is reported.
        return UploadedMediaDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            optimizedUrl = optimizedUrl ?: throw Util.missingProperty("optimizedUrl", "optimizedUrl", reader),
            height = height,
            width = width,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UploadedMediaDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, with height and width passed through the nullable
        // adapter even when null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("optimizedUrl")
        stringAdapter.toJson(writer, value_.optimizedUrl)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }
}
