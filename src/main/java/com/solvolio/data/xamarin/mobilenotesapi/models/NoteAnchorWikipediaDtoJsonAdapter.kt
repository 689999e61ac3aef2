/*
 * Converts NoteAnchorWikipediaDto to and from a JSON object with the keys id, version, offset and
 * length. The two text keys share one nullable String adapter, and the two number keys share one
 * nullable Int adapter. fromJson clears bit i of a mask when it reads the key at index i of
 * options. When all four keys appeared, it uses the primary constructor. Otherwise it uses the
 * cached reflective defaults constructor with that mask. toJson writes all four keys in the same
 * fixed order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class NoteAnchorWikipediaDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NoteAnchorWikipediaDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "offset", "length")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, so a JSON null can be read as a
     * null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")

    @Volatile
    private var constructorRef: Constructor<NoteAnchorWikipediaDto>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NoteAnchorWikipediaDto").append(')')
    }

    override fun fromJson(reader: JsonReader): NoteAnchorWikipediaDto {
        var id: String? = null
        var version: String? = null
        var offset: Int? = null
        var length: Int? = null
        // Bits still set mark parameters that fall back to their defaults
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // The index order here must match the order of names in options and the bit order of
            // the mask.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b1.inv()
                }
                1 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }
                2 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0b100.inv()
                }
                3 -> {
                    length = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0b1000.inv()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFF0 is -1 with bits 0 to 3 cleared, meaning all four keys appeared. If length is
        // missing, the mask stays 0xFFFFFFF8 and the defaults path is taken.
        if (mask == 0xFFFFFFF0.toInt()) {
            return NoteAnchorWikipediaDto(id, version, offset, length)
        }

        // The parameter types must match the constructor's parameter list exactly: the four boxed
        // fields, then the Int mask, then the marker.
        val localConstructor = constructorRef
            ?: NoteAnchorWikipediaDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                java.lang.Integer::class.java,
                java.lang.Integer::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // The trailing null fills the DefaultConstructorMarker parameter.
        return localConstructor.newInstance(
            id,
            version,
            offset,
            length,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: NoteAnchorWikipediaDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("length")
        nullableIntAdapter.toJson(writer, value_.length)
        writer.endObject()
    }
}
