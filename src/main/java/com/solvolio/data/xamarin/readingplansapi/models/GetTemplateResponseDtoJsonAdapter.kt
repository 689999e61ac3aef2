/*
 * Moshi adapter that converts between GetTemplateResponseDto and a JSON object with an optional
 * "template" key. fromJson uses a bit mask to record whether that key was seen. If it was,
 * fromJson calls the primary constructor. If not, it calls Kotlin's synthetic defaults constructor
 * through reflection so the parameter gets its declared default, and it keeps that constructor in
 * constructorRef for later calls. toJson always writes the single key.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetTemplateResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetTemplateResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("template")

    private val nullableReadingPlanTemplateDtoAdapter:
            JsonAdapter<ReadingPlanTemplateDto?> =
        moshi.adapter(ReadingPlanTemplateDto::class.java, emptySet(), "template")

    @Volatile
    private var constructorRef: Constructor<GetTemplateResponseDto>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("GetTemplateResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetTemplateResponseDto {
        var template: ReadingPlanTemplateDto? = null
        // Every bit starts set, and a set bit means the matching constructor parameter was absent
        // and should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    template = nullableReadingPlanTemplateDtoAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the default instead of falling back to it.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // This holds only if "template" was read, e.g. -1 and 0xfffffffe gives 0xfffffffe, and
        // then every argument is passed directly.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetTemplateResponseDto(template = template)
        }
        val localConstructor = this.constructorRef ?: GetTemplateResponseDto::class.java.getDeclaredConstructor(
            ReadingPlanTemplateDto::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
            // The reference is cached so later objects without "template" skip the reflective
            // lookup, and @Volatile makes the write visible to other threads.
            this.constructorRef = it
        }
        // The trailing null fills the marker parameter, and a mask of -1 tells the constructor to
        // use the default for template.
        return localConstructor.newInstance(template, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: GetTemplateResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("template")
        nullableReadingPlanTemplateDtoAdapter.toJson(writer, value.template)
        writer.endObject()
    }
}
