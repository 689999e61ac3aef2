/*
 * Converts MorphFieldDto to and from a JSON object with the string keys name, reference and title.
 * When reading, all three keys must be present and non-null. fromJson matches each key to a branch
 * index, reads every value through one String adapter, and builds the object only after the
 * closing brace. toJson writes the same keys in a fixed order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MorphFieldDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MorphFieldDto>() {
    /**
     * The index order here fixes the branches in fromJson: 0 is name, 1 is reference and 2 is
     * title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "reference", "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): MorphFieldDto {
        var name: String? = null
        var reference: String? = null
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once through unexpectedNull, and a key that appears twice
                // keeps its last value.
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> reference = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reference", "reference", reader)
                2 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // selectName leaves an unknown name unread, so the name is skipped first and
                    // then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key absent from the object throws missingProperty here, after the whole object has
        // been consumed.
        return MorphFieldDto(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: MorphFieldDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("reference")
        stringAdapter.toJson(writer, value.reference)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MorphFieldDto)"
}
