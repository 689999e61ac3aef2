/*
 * Converts ReadingTitleDto to and from a JSON object with Moshi. fromJson requires a non-null name
 * and uses a mask to record whether shortName appeared. It then calls either the constructor
 * directly or the cached defaults constructor, so that a missing shortName receives its default.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingTitleDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadingTitleDto>() {
    /**
     * selectName returns 0 for name and 1 for shortName; only index 1 has a mask bit, because name
     * has no default.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "shortName")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Same String type as stringAdapter but typed nullable, so a JSON null for shortName is
     * accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "shortName")
    @Volatile
    private var constructorRef: Constructor<ReadingTitleDto>? = null
    /**
     * 37 = a 21-character prefix + a 15-character class name + the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("ReadingTitleDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ReadingTitleDto {
        var name: String? = null
        var shortName: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        // An explicit JSON null for name fails here; an absent name fails later
                        // with a missing-property error in either branch.
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    shortName = nullableStringAdapter.fromJson(reader)
                    // Leaves mask at -3, the value with only bit 1 cleared, and does so even when
                    // shortName is a JSON null.
                    mask = 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"A"} leaves mask at -1, so the defaults constructor runs with the
        // shortName bit set and fills in its null default.
        return if (mask == -3) {
            ReadingTitleDto(name ?: throw Util.missingProperty("name", "name", reader), shortName)
        } else {
            val localConstructor: Constructor<ReadingTitleDto> =
                constructorRef
                    ?: ReadingTitleDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                shortName,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReadingTitleDto?) {
        // Only a non-null DTO is written; name is written first, then shortName.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("shortName")
        nullableStringAdapter.toJson(writer, value.shortName)
        writer.endObject()
    }
}
