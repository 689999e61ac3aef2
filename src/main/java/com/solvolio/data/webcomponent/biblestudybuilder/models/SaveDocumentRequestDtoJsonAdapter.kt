/*
 * Converts SaveDocumentRequestDto to and from JSON by delegating the single bibleStudy field to an
 * InteropBibleStudyDto adapter from Moshi. fromJson skips unknown keys and fails if bibleStudy is
 * null or absent. Because no parameter has a default, it calls the constructor directly, with no
 * bitmask or reflection.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

internal class SaveDocumentRequestDtoJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<SaveDocumentRequestDto>() {
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("bibleStudy")

    private val interopBibleStudyDtoAdapter: com.squareup.moshi.JsonAdapter<InteropBibleStudyDto> =
        moshi.adapter(
            InteropBibleStudyDto::class.java,
            emptySet(),
            "bibleStudy",
        )

    /**
     * The capacity 44 is 21 characters for "GeneratedJsonAdapter(" plus 22 for
     * "SaveDocumentRequestDto" plus 1 for ")".
     */
    public override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(").append("SaveDocumentRequestDto").append(')')
        }

    public override fun fromJson(reader: JsonReader): SaveDocumentRequestDto {
        var bibleStudy: InteropBibleStudyDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws at once. A repeated key replaces the earlier value.
                    bibleStudy = interopBibleStudyDtoAdapter.fromJson(reader)
                    if (bibleStudy == null) {
                        throw Util.unexpectedNull(
                            "bibleStudy",
                            "bibleStudy",
                            reader,
                        )
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so a missing bibleStudy is reported once the whole object
        // has been read.
        return SaveDocumentRequestDto(
            bibleStudy = bibleStudy ?: throw Util.missingProperty(
                "bibleStudy",
                "bibleStudy",
                reader,
            ),
        )
    }

    public override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value_: SaveDocumentRequestDto?,
    ) {
        // Only non-null values are accepted; callers wrap the adapter with nullSafe() to write
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bibleStudy")
        interopBibleStudyDtoAdapter.toJson(writer, value_.bibleStudy)
        writer.endObject()
    }
}
