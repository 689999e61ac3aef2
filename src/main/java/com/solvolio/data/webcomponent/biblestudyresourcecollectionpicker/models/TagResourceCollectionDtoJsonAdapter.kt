/*
 * Reads and writes TagResourceCollectionDto as a JSON object with one required key, tag. With no
 * defaulted property there is no mask and no cached constructor. fromJson collects tag, skips
 * every other key and calls the constructor directly, and toJson writes the single pair.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TagResourceCollectionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TagResourceCollectionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tag")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "tag")

    /**
     * 46 is 21 for GeneratedJsonAdapter(, plus 24 for TagResourceCollectionDto, plus 1.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("TagResourceCollectionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TagResourceCollectionDto {
        var tag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null tag fails at once, while a repeated tag key keeps the last value.
                    tag = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tag", "tag",
                        reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without tag, such as {}, reaches missingProperty after endObject.
        return TagResourceCollectionDto(
            tag ?: throw missingProperty("tag", "tag", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TagResourceCollectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.endObject()
    }
}
