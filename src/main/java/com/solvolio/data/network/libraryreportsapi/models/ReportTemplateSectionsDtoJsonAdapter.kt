/*
 * Converts ReportTemplateSectionsDto to and from JSON with Moshi; sections is required, while
 * lenses may be absent or null. fromJson reads keys in any order into locals and records in a bit
 * mask whether lenses appeared. It then picks between the plain constructor and Kotlin's
 * default-argument constructor, which it looks up by reflection and caches in constructorRef.
 * toJson hands both fields to their adapters in order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportTemplateSectionsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportTemplateSectionsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sections", "lenses")

    private val listOfSectionInputDtoAdapter: JsonAdapter<List<SectionInputDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SectionInputDto::class.java),
            emptySet(), "sections")

    /**
     * A nullable list adapter, so a JSON null for lenses is accepted, whereas a null sections is
     * rejected.
     */
    private val nullableListOfReportTemplateLensDtoAdapter:
            JsonAdapter<List<ReportTemplateLensDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ReportTemplateLensDto::class.java), emptySet(), "lenses")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ReportTemplateSectionsDto").append(')') }

    override fun fromJson(reader: JsonReader): ReportTemplateSectionsDto {
        var sections: List<SectionInputDto>? = null
        var lenses: List<ReportTemplateLensDto>? = null
        // Each bit set in mask0 marks a constructor parameter that is still to be defaulted; -1
        // starts with every bit set, and bit 1 stands for lenses.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sections = listOfSectionInputDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sections", "sections", reader)
                1 -> {
                    lenses = nullableListOfReportTemplateLensDtoAdapter.fromJson(reader)
                    // 0xfffffffd clears bit 1, the lenses bit, even when the value read is null,
                    // because an explicit null counts as supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: for the input {"sections":[]}, bit 1 is never cleared and mask0 stays -1, so
        // the else branch lets the default fill lenses with null.
        val result = if (mask0 == 0xfffffffd.toInt()) {
            ReportTemplateSectionsDto(
                sections = sections ?: throw Util.missingProperty("sections", "sections", reader),
                lenses = lenses
            )
        } else {
            val localConstructor: Constructor<ReportTemplateSectionsDto> = this.constructorRef ?:
                    ReportTemplateSectionsDto::class.java.getDeclaredConstructor(List::class.java,
                            List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                sections ?: throw Util.missingProperty("sections", "sections", reader),
                lenses,
                mask0,
                null
            )
        }
        return result
    }

    /**
     * Volatile so that a constructor cached by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<ReportTemplateSectionsDto>? = null

    override fun toJson(writer: JsonWriter, value: ReportTemplateSectionsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sections")
        listOfSectionInputDtoAdapter.toJson(writer, value.sections)
        writer.name("lenses")
        nullableListOfReportTemplateLensDtoAdapter.toJson(writer, value.lenses)
        writer.endObject()
    }
}
