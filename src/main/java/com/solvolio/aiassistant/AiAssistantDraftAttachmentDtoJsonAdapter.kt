/*
 * Reads and writes AiAssistantDraftAttachmentDto as a JSON object with the single key textRange.
 * The nested value is handled by a LibraryTextRangeDto adapter taken from Moshi at construction.
 */
package com.solvolio.aiassistant

import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AiAssistantDraftAttachmentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AiAssistantDraftAttachmentDto>() {

    /**
     * selectName returns index 0 for "textRange" from this list.
     */
    private val options = JsonReader.Options.of("textRange")
    private val libraryTextRangeDtoAdapter: JsonAdapter<LibraryTextRangeDto> = moshi.adapter(LibraryTextRangeDto::class.java, emptySet(), "textRange")

    override fun toString(): String {
        return "GeneratedJsonAdapter(AiAssistantDraftAttachmentDto)"
    }

    override fun fromJson(reader: JsonReader): AiAssistantDraftAttachmentDto {
        var textRange: LibraryTextRangeDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped together with their values, so extra JSON
            // fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here; if the key is repeated, the last value wins.
                0 -> textRange = libraryTextRangeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textRange", "textRange", reader)
            }
        }
        reader.endObject()

        // A missing key leaves textRange null and raises missingProperty.
        return AiAssistantDraftAttachmentDto(
            textRange = textRange ?: throw Util.missingProperty("textRange", "textRange", reader),
        )
    }

    /**
     * Null input is rejected, so callers needing nullable output must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AiAssistantDraftAttachmentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("textRange")
        libraryTextRangeDtoAdapter.toJson(writer, value_.textRange)
        writer.endObject()
    }
}
