/*
 * Converts JSON objects to and from CitationFormatDto with Moshi. fromJson reads name, title and
 * styles, clearing one mask bit per key seen and skipping unknown keys. With all three keys
 * present it calls the constructor directly; otherwise it uses the synthetic defaults constructor,
 * found once by reflection and cached. toJson writes the three keys in a fixed order and reuses
 * one string adapter for both name and title.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Provides fromJson and toJson for [CitationFormatDto].
 */
class CitationFormatDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CitationFormatDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "title", "styles")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * A parameterized type keeps the CitationStyle element type, so Moshi chooses an adapter for
     * each list element.
     */
    private val nullableListOfCitationStyleAdapter: JsonAdapter<List<CitationStyle>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CitationStyle::class.java
            ),
            emptySet(),
            "styles"
        )

    @Volatile
    private var constructorRef: Constructor<CitationFormatDto>? = null

    override fun fromJson(reader: JsonReader): CitationFormatDto {
        // Each key read clears its own bit: name is bit 0, title is bit 1 and styles is bit 2.
        var mask = -1
        var name: String? = null
        var title: String? = null
        var styles: List<CitationStyle>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    // A JSON null for styles gives a null list and still clears bit 2.
                    styles = nullableListOfCitationStyleAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bits 0 to 2 cleared is -8; {"name":"a","styles":[]} gives -6, which leaves
        // title's bit set, so title takes its default, null.
        if (mask == -0x00000008) {
            // All parameters are present
            return CitationFormatDto(name, title, styles)
        } else {
            // Use constructor with mask for defaults
            val constructor = constructorRef ?: run {
                // The list parameter is looked up by the raw List class because generic types are
                // erased in the JVM signature.
                val c = CitationFormatDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = c
                c
            }
            // The mask picks which parameters use their defaults; the trailing null fills the
            // marker argument.
            return constructor.newInstance(
                name,
                title,
                styles,
                mask,
                null
            ) as CitationFormatDto
        }
    }

    override fun toJson(writer: JsonWriter, value: CitationFormatDto?) {
        // Null is rejected; wrap the adapter with nullSafe to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("styles")
        nullableListOfCitationStyleAdapter.toJson(writer, value.styles)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"CitationFormatDto"})"
    }
}
