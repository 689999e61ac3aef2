/*
 * Reads and writes ProviderAttributionDto as a JSON object with the keys "title",
 * "attributionRichText" and "link". title is required and read through a non-null String adapter,
 * while the two optional strings share one nullable adapter. fromJson tracks in a bit mask which
 * optional keys appeared. It then uses either the constructor or a default-argument constructor
 * loaded by reflection and cached in constructorRef.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProviderAttributionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProviderAttributionDto>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("title", "attributionRichText", "link")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "attributionRichText")

    /**
     * Volatile, so a constructor cached by one thread is visible to others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProviderAttributionDto>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ProviderAttributionDto").append(')') }

    override fun fromJson(reader: JsonReader): ProviderAttributionDto {
        var title: String? = null
        var attributionRichText: String? = null
        var link: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for title fails here with a JsonDataException instead
                    // of reaching the non-null property.
                    title = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    attributionRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Only bits 1 and 2 belong to the optional properties, and title's bit 0 is never cleared.
        // With both optional keys present the mask is -1 and 0xfffffffd and 0xfffffffb, which is
        // 0xfffffff9.
        if (mask0 == 0xfffffff9.toInt()) {
            return ProviderAttributionDto(
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    attributionRichText = attributionRichText,
                    link = link)
        } else {
            val localConstructor: Constructor<ProviderAttributionDto> =
                constructorRef ?:
                ProviderAttributionDto::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it }
            // A missing title is reported only after the whole object has been read, in either
            // branch. Title has no default, so its set bit 0 has no effect on this constructor.
            return localConstructor.newInstance(title ?: throw Util.missingProperty("title", "title", reader),
                    attributionRichText,
                    link,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProviderAttributionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including optional ones that are null; whether a null actually
        // appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("attributionRichText")
        nullableStringAdapter.toJson(writer, value_.attributionRichText)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
