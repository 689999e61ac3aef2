/*
 * Converts OpenSermonEditorDocumentsRequestDto to and from a JSON object whose single required
 * key, documents, holds an array. The list adapter is built once from Moshi for a List of
 * OpenSermonDocumentDto. fromJson and toJson both pass the whole array to it, so the rules for
 * each element come from the adapter Moshi resolves for that element type.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OpenSermonEditorDocumentsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpenSermonEditorDocumentsRequestDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "documents",
        )

    /**
     * On the JVM, MutableList::class.java is java.util.List, the interface type that Moshi's
     * collection adapters handle.
     */
    private val listOfOpenSermonDocumentDtoAdapter: JsonAdapter<List<OpenSermonDocumentDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                OpenSermonDocumentDto::class.java,
            ),
            emptySet(),
            "documents",
        )

    override fun fromJson(reader: JsonReader): OpenSermonEditorDocumentsRequestDto {
        var documents: List<OpenSermonDocumentDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array is accepted and yields an empty list. Only a JSON null or a
                    // missing key fails; a missing key is reported after the object ends.
                    documents = listOfOpenSermonDocumentDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("documents", "documents", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OpenSermonEditorDocumentsRequestDto(
            documents = documents ?: throw Util.missingProperty("documents", "documents", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: OpenSermonEditorDocumentsRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documents")
        listOfOpenSermonDocumentDtoAdapter.toJson(writer, value.documents)
        writer.endObject()
    }

    /**
     * 57 is the exact length: 21 for the prefix, 35 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("OpenSermonEditorDocumentsRequestDto").append(')')
    }
}
