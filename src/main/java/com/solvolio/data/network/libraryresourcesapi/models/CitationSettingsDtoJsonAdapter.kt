/*
 * Reads and writes CitationSettingsDto as a JSON object with four keys, passing each value to a
 * nullable adapter from Moshi. fromJson collects the values and a bit mask of which keys appeared.
 * A full mask calls the normal constructor; anything else goes through Kotlin's defaults
 * constructor, which is fetched reflectively once and cached. toJson writes all four keys in the
 * same order as the options list.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CitationSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CitationSettingsDto>() {
    /**
     * selectName returns the position in this list, 0 to 3, which must line up with the when
     * branches and mask bits in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("language", "formatName", "style", "hyperlink")

    /**
     * One string adapter serves both "language" and "formatName".
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "language")

    private val nullableCitationStyleAdapter: JsonAdapter<CitationStyle?> =
            moshi.adapter(CitationStyle::class.java, emptySet(), "style")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hyperlink")

    @Volatile
    private var constructorRef: Constructor<CitationSettingsDto>? = null

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("CitationSettingsDto").append(')')
        }

    override fun fromJson(reader: JsonReader): CitationSettingsDto {
        var language: String? = null
        var formatName: String? = null
        var style: CitationStyle? = null
        var hyperlink: Boolean? = null
        // Bits 0 to 3 stand for language, formatName, style and hyperlink. Each key read clears
        // its bit, and any bit still set later means "use the default" for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    formatName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    style = nullableCitationStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    hyperlink = nullableBooleanAdapter.fromJson(reader)
                    // Clearing bit 3 is the last of the four masks, so after all keys are read
                    // only the low four bits are zero.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four keys present gives 0xfffffff0. If only "style" arrives, the mask is 0xfffffffb,
        // the defaults constructor runs, and the other three fields take their null defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are present.
            CitationSettingsDto(
                    language = language,
                    formatName = formatName,
                    style = style,
                    hyperlink = hyperlink
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: CitationSettingsDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, CitationStyle::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments match the getDeclaredConstructor signature: the four fields in declaration
            // order, then the mask as a primitive int, then null for the marker parameter.
            localConstructor.newInstance(
                language,
                formatName,
                style,
                hyperlink,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CitationSettingsDto?) {
        // Only a null top-level value throws; null fields inside a non-null value go to their own
        // adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("formatName")
        nullableStringAdapter.toJson(writer, value_.formatName)
        writer.name("style")
        nullableCitationStyleAdapter.toJson(writer, value_.style)
        writer.name("hyperlink")
        nullableBooleanAdapter.toJson(writer, value_.hyperlink)
        writer.endObject()
    }
}
