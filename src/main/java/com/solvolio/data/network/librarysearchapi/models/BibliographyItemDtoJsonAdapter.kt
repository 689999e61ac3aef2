/*
 * Converts BibliographyItemDto to and from a JSON object holding a single richTextXml string for
 * Moshi. fromJson ignores unknown keys, rejects a null value at once and rejects a missing key
 * after the object ends. toJson throws on a null DTO and otherwise writes its one field.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BibliographyItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BibliographyItemDto>() {
    /**
     * selectName returns 0 for richTextXml and -1 for anything else, which is skipped name and
     * value together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("richTextXml")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "richTextXml")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("BibliographyItemDto").append(')') }

    override fun fromJson(reader: JsonReader): BibliographyItemDto {
                var richTextXml: String? = null
         reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
 0 -> richTextXml = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("richTextXml",
                        "richTextXml", reader)

 -1 -> {
 // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
             }
 }
        }
        reader.endObject()
        // missingProperty is thrown only after endObject, so the whole object has already been
        // consumed.
        return BibliographyItemDto(
 richTextXml = richTextXml ?: throw Util.missingProperty("richTextXml", "richTextXml", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BibliographyItemDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("richTextXml")
        stringAdapter.toJson(writer, value_.richTextXml)
        writer.endObject()
    }
}
