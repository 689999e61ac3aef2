/*
 * Converts OpenSermonDocumentDto to and from a JSON object with two required string keys, id and
 * title. fromJson collects both keys in any order, rejects a JSON null for either, and fails if
 * either is absent. toJson writes id, then title.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenSermonDocumentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OpenSermonDocumentDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "title")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): OpenSermonDocumentDto {
        var id: String? = null
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The else branch handles -1, an unrecognised key, and skips both its name and its
            // value. A repeated id or title keeps its last value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // id is checked before title, so an object missing both keys reports id.
        return OpenSermonDocumentDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: OpenSermonDocumentDto?) {
        // Nulls are refused here, so writing a nullable value needs an adapter wrapped with
        // nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(OpenSermonDocumentDto)"
    }
}
