/*
 * Converts ReportTemplateSectionsSettingsDto to and from JSON with Moshi; template is required,
 * while sourceResourceId may be absent or null. fromJson collects keys in any order and notes in
 * mask0 whether sourceResourceId was present. After endObject it calls either the plain
 * constructor or the default-argument constructor, which is found by reflection and cached in
 * constructorRef. That constructor gets the mask so that Kotlin applies the null default. toJson
 * writes template, then sourceResourceId.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportTemplateSectionsSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportTemplateSectionsSettingsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("template", "sourceResourceId")

    private val reportTemplateAdapter: JsonAdapter<ReportTemplate> =
            moshi.adapter(ReportTemplate::class.java, emptySet(), "template")

    /**
     * A nullable String adapter, so sourceResourceId may hold a JSON null without error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "sourceResourceId")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("ReportTemplateSectionsSettingsDto").append(')') }

    override fun fromJson(reader: JsonReader): ReportTemplateSectionsSettingsDto {
        var template: ReportTemplate? = null
        var sourceResourceId: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null template fails immediately, but an absent template is reported only after
                // the object closes.
                0 -> template = reportTemplateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template", "template", reader)
                1 -> {
                    sourceResourceId = nullableStringAdapter.fromJson(reader)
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
        // mask0 equals 0xfffffffd only when bit 1 was cleared, meaning sourceResourceId was
        // present; then every argument is known and no reflection is needed.
        val result = if (mask0 == 0xfffffffd.toInt()) {
            ReportTemplateSectionsSettingsDto(
                template = template ?: throw Util.missingProperty("template", "template", reader),
                sourceResourceId = sourceResourceId
            )
        } else {
            val localConstructor: Constructor<ReportTemplateSectionsSettingsDto> =
                    this.constructorRef ?:
                    ReportTemplateSectionsSettingsDto::class.java.getDeclaredConstructor(ReportTemplate::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A mask0 of -1 keeps bit 1 set, so the constructor ignores the null passed for
            // sourceResourceId and uses the declared default; the trailing null fills the marker
            // slot.
            localConstructor.newInstance(
                template ?: throw Util.missingProperty("template", "template", reader),
                sourceResourceId,
                mask0,
                null
            )
        }
        return result
    }

    @Volatile
    private var constructorRef: Constructor<ReportTemplateSectionsSettingsDto>? = null

    override fun toJson(writer: JsonWriter, value: ReportTemplateSectionsSettingsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("template")
        reportTemplateAdapter.toJson(writer, value.template)
        writer.name("sourceResourceId")
        nullableStringAdapter.toJson(writer, value.sourceResourceId)
        writer.endObject()
    }
}
