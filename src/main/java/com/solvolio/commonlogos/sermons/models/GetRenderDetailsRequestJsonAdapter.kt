/*
 * Reads and writes GetRenderDetailsRequest as a JSON object with the keys mediaId, fields and
 * renderSettings. mediaId and fields are optional and default to null. renderSettings is required:
 * fromJson throws if its value is JSON null or if the key never appears. toJson writes the three
 * keys in declaration order and hands each value to an adapter resolved once from Moshi.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.mediaservices.v1.models.RenderSettingsDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetRenderDetailsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetRenderDetailsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mediaId", "fields",
        "renderSettings")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "mediaId")
    private val nullableListOfSmartMediaFieldValueMapperAdapter:
            JsonAdapter<List<SmartMediaFieldValueMapper>?> =
        moshi.adapter<List<SmartMediaFieldValueMapper>?>(
            Types.newParameterizedType(MutableList::class.java, SmartMediaFieldValueMapper::class.java),
            emptySet(), "fields")
    private val renderSettingsDtoAdapter: JsonAdapter<RenderSettingsDto> =
        moshi.adapter<RenderSettingsDto>(RenderSettingsDto::class.java, emptySet(),
            "renderSettings")

    /**
     * Capacity 45 equals 21 prefix characters plus 23 for the class name plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("GetRenderDetailsRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): GetRenderDetailsRequest {
        var mediaId: String? = null
        var fields: List<SmartMediaFieldValueMapper>? = null
        // This local is nullable, unlike the property, so the loop can record whether the key was
        // seen before the constructor call checks it.
        var renderSettings: RenderSettingsDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mediaId = nullableStringAdapter.fromJson(reader)
                1 -> fields = nullableListOfSmartMediaFieldValueMapperAdapter.fromJson(reader)
                // An explicit null is rejected at once by throwing the exception that
                // Util.unexpectedNull builds.
                2 -> renderSettings =
                        renderSettingsDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("renderSettings", "renderSettings", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This point is reached only after endObject, so a missing renderSettings key is reported
        // through Util.missingProperty once the whole object has been consumed; for example,
        // {"mediaId":"a"} throws here.
        return GetRenderDetailsRequest(
            mediaId = mediaId,
            fields = fields,
            renderSettings = renderSettings ?: throw
                    Util.missingProperty("renderSettings", "renderSettings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetRenderDetailsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaId")
        nullableStringAdapter.toJson(writer, value_.mediaId)
        writer.name("fields")
        nullableListOfSmartMediaFieldValueMapperAdapter.toJson(writer, value_.fields)
        writer.name("renderSettings")
        renderSettingsDtoAdapter.toJson(writer, value_.renderSettings)
        writer.endObject()
    }
}
