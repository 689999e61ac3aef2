/*
 * Converts MorphFieldDto to and from JSON with Moshi, and all three string properties are
 * required. fromJson collects name, reference and title in any order, skips unknown keys, and
 * fails if a required key is absent or holds null. toJson writes the three back in that order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MorphFieldDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MorphFieldDto>() {

    /**
     * The index order here gives the branch numbers 0 to 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "reference", "title")

    /**
     * A single non-null String adapter serves all three properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MorphFieldDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MorphFieldDto {
        // These local copies are nullable only so that a missing key can be detected after the
        // loop.
        var name: String? = null
        var reference: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null throws a JsonDataException at once, naming the
                    // property and the reader's path.
                    name = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("name", "name", reader)
                }

                1 -> {
                    reference = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("reference", "reference", reader)
                }

                2 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("title", "title", reader)
                }

                -1 -> {
                    // An unknown key is skipped together with its entire value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only after the whole object has been read. When several are
        // absent, the first one in name, reference, title order is the one reported.
        return MorphFieldDto(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                reference = reference ?: throw Util.missingProperty("reference", "reference",
                        reader),
                title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    /**
     * The null check guards only the top-level value, because the properties themselves can never
     * be null.
     */
    override fun toJson(writer: JsonWriter, value_: MorphFieldDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("reference")
        this.stringAdapter.toJson(writer, value_.reference)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
