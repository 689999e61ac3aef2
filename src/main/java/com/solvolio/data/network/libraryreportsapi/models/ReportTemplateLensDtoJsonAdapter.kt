/*
 * Converts ReportTemplateLensDto to and from JSON objects with Moshi, handing each field to an
 * adapter fetched from the Moshi instance at construction. fromJson matches keys against a fixed
 * option table and stores the values in local nullables. It builds the DTO only after the whole
 * object is consumed, so the order of fields in the input does not matter. All three fields are
 * required, and toJson writes them in the order kind, title, sections.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReportTemplateLensDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportTemplateLensDto>() {
    /**
     * The index of each name here is the value selectName returns, so the when branches 0, 1 and 2
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "title", "sections")

    private val reportLensKindAdapter: JsonAdapter<ReportLensKind> =
            moshi.adapter(ReportLensKind::class.java, emptySet(), "kind")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val listOfSectionInputDtoAdapter: JsonAdapter<List<SectionInputDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SectionInputDto::class.java),
            emptySet(), "sections")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ReportTemplateLensDto").append(')') }

    override fun fromJson(reader: JsonReader): ReportTemplateLensDto {
        var kind: ReportLensKind? = null
        var title: String? = null
        var sections: List<SectionInputDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here at once, and a key that
                // repeats overwrites the earlier value.
                0 -> kind = reportLensKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind",
                        "kind", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                2 -> sections = listOfSectionInputDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sections", "sections", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that is absent from the object is caught only here, after endObject, and raises a
        // missing-property error.
        return ReportTemplateLensDto(
            kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            sections = sections ?: throw Util.missingProperty("sections", "sections", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReportTemplateLensDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        reportLensKindAdapter.toJson(writer, value.kind)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("sections")
        listOfSectionInputDtoAdapter.toJson(writer, value.sections)
        writer.endObject()
    }
}
