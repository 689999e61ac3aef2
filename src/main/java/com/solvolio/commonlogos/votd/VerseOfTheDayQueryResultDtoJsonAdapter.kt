/*
 * Converts VerseOfTheDayQueryResultDto to and from JSON with Moshi, and hands the "items" array to
 * a list adapter for VerseOfTheDayDto. fromJson reads the object one field at a time and records
 * in a bit mask which constructor parameters it saw. If every parameter was seen, it calls the
 * constructor directly. Otherwise it uses a defaults constructor found by reflection, which is
 * cached after first use. toJson always writes the single "items" field.
 */
package com.solvolio.commonlogos.votd

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerseOfTheDayQueryResultDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerseOfTheDayQueryResultDto>() {
    /**
     * The order of the options fixes the indices that selectName returns: 0 is "items", and any
     * other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val listOfVerseOfTheDayDtoAdapter: JsonAdapter<List<VerseOfTheDayDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            VerseOfTheDayDto::class.java), emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<VerseOfTheDayQueryResultDto>? = null

    /**
     * 49 is the exact length of the result: 21 characters of prefix, 27 of class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("VerseOfTheDayQueryResultDto")
            append(')') }

    override fun fromJson(reader: JsonReader): VerseOfTheDayQueryResultDto {
        var items: List<VerseOfTheDayDto>? = null
        // All bits start set, and a bit is cleared once its parameter has been read, so a bit that
        // is still set marks a parameter that should take its constructor default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for items fails here with a JsonDataException and does
                    // not fall back to a default.
                    items = listOfVerseOfTheDayDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("items", "items", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means only bit 0 was cleared, i.e. "items" was present, so the plain
        // constructor is enough.
        return if (mask0 == 0xfffffffe.toInt()) {
            VerseOfTheDayQueryResultDto(
                    items = items as List<VerseOfTheDayDto>
            )
        } else {
            // Kotlin's default-argument constructor takes the values, then the mask, then a
            // marker, and the set bits in the mask choose which parameters get their defaults.
            val localConstructor: Constructor<VerseOfTheDayQueryResultDto> =
                this.constructorRef ?:
                    VerseOfTheDayQueryResultDto::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(
                items,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VerseOfTheDayQueryResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfVerseOfTheDayDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
