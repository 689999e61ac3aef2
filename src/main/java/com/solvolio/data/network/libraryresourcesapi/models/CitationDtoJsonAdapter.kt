/*
 * Converts JSON objects to and from CitationDto with Moshi. fromJson reads only the richTextXml
 * key, skips all others, and tracks in a mask whether that key appeared. If it did, the
 * constructor is called directly; if not, a reflected synthetic constructor, cached after its
 * first lookup, supplies the default. toJson always writes that one key.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Provides fromJson and toJson for [CitationDto].
 */
class CitationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CitationDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("richTextXml")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "richTextXml")

    @Volatile
    private var constructorRef: Constructor<CitationDto>? = null

    override fun fromJson(reader: JsonReader): CitationDto {
        // Bit 0 stays set until richTextXml is read, so -2 means the key was present, even when
        // its value is null.
        var mask = -1
        var richTextXml: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    richTextXml = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                -1 -> {
                    // selectName does not consume unknown names, so both the name and the value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == -0x00000002) {
            // All parameters are present
            return CitationDto(richTextXml)
        } else {
            // Use constructor with mask for defaults
            val constructor = constructorRef ?: run {
                // For {} the mask stays -1 and is passed to this constructor, so richTextXml takes
                // its default, null.
                val c = CitationDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = c
                c
            }
            return constructor.newInstance(
                richTextXml,
                mask,
                null
            ) as CitationDto
        }
    }

    override fun toJson(writer: JsonWriter, value: CitationDto?) {
        // A null value is rejected; the adapter must be wrapped with nullSafe to write nullable
        // values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("richTextXml")
        nullableStringAdapter.toJson(writer, value.richTextXml)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"CitationDto"})"
    }
}
