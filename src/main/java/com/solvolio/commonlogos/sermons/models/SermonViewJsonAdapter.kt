/*
 * Converts a SermonView to and from a JSON object that has "document" and "viewSettings" keys. On
 * reading, it walks the object's names against an options table and hands each value to an adapter
 * that Moshi built once at construction. On writing, it emits both keys in a fixed order. The
 * document is required in both directions, while viewSettings may be null or absent.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.xamarin.sermonsapi.models.SermonDocumentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SermonViewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SermonView>() {

    /**
     * The order here sets the indexes that selectName returns: "document" is 0 and "viewSettings"
     * is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("document", "viewSettings")

    private val sermonDocumentDtoAdapter: JsonAdapter<SermonDocumentDto> =
        moshi.adapter(SermonDocumentDto::class.java, emptySet(), "document")

    private val nullableSermonViewSettingsAdapter: JsonAdapter<SermonViewSettings?> =
        moshi.adapter(SermonViewSettings::class.java, emptySet(), "viewSettings")

    override fun toString(): String = "GeneratedJsonAdapter(SermonView)"

    override fun fromJson(reader: JsonReader): SermonView {
        var document: SermonDocumentDto? = null
        var viewSettings: SermonViewSettings? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, whereas a missing key is caught only
                // after endObject.
                0 -> // document
                    document = sermonDocumentDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("document", "document", reader)
                1 -> // viewSettings
                    viewSettings = nullableSermonViewSettingsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing document key throws here, while a missing viewSettings key leaves it null.
        return SermonView(
            document = document ?: throw Util.missingProperty("document", "document", reader),
            viewSettings = viewSettings
        )
    }

    override fun toJson(writer: JsonWriter, value_: SermonView?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("document")
        sermonDocumentDtoAdapter.toJson(writer, value_.document)
        writer.name("viewSettings")
        // A null viewSettings still names the key, and whether it reaches the output depends on
        // the writer's serializeNulls setting.
        nullableSermonViewSettingsAdapter.toJson(writer, value_.viewSettings)
        writer.endObject()
    }
}
