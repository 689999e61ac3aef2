/*
 * Converts JSON objects to and from VerseOfTheDayDto, handing each value to an adapter taken from
 * the Moshi instance at construction. fromJson matches keys against the option table and clears
 * one mask bit for each key it reads. The mask then picks either the primary constructor or a
 * cached reflected defaults constructor. toJson writes all eight keys in option order.
 */
package com.solvolio.commonlogos.votd

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [VerseOfTheDayDto].
 */
class VerseOfTheDayDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerseOfTheDayDto>() {
    /**
     * Each name's position is both the index selectName returns and its bit in the missing mask,
     * so reordering names means changing the when branches and the bit constants too.
     */
    private val options =
        JsonReader.Options.of(
            "id",
            "language",
            "reference",
            "bibleVersion",
            "text",
            "dates",
            "files",
            "shareUris",
        )
    /**
     * Shared by id, language, bibleVersion and text; listOfStringAdapter likewise serves both
     * dates and shareUris.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")
    private val nullableVerseOfTheDayReferenceDtoAdapter =
        moshi.adapter<VerseOfTheDayReferenceDto?>(VerseOfTheDayReferenceDto::class.java, emptySet(), "reference")
    private val listOfStringAdapter =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "dates",
        )
    private val listOfVerseOfTheDayFileDtoAdapter =
        moshi.adapter<List<VerseOfTheDayFileDto>>(
            Types.newParameterizedType(List::class.java, VerseOfTheDayFileDto::class.java),
            emptySet(),
            "files",
        )

    @Volatile
    private var constructorRef: Constructor<VerseOfTheDayDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VerseOfTheDayDto)"

    override fun fromJson(reader: JsonReader): VerseOfTheDayDto {
        var id: String? = null
        var language: String? = null
        var reference: VerseOfTheDayReferenceDto? = null
        var bibleVersion: String? = null
        var text: String? = null
        var dates: List<String>? = null
        var files: List<VerseOfTheDayFileDto>? = null
        var shareUris: List<String>? = null
        // Bit i stands for option i: all bits start set and each key read clears its bit, so any
        // set bit among the low eight marks an absent key.
        var missing = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values; a repeated key is read
            // again and the later value wins.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null is stored and still clears the bit, so it replaces any
                // default.
                0 -> { id = nullableStringAdapter.fromJson(reader); missing = missing and 1.inv() }
                1 -> { language = nullableStringAdapter.fromJson(reader); missing = missing and 2.inv() }
                2 -> { reference = nullableVerseOfTheDayReferenceDtoAdapter.fromJson(reader); missing = missing and 4.inv() }
                3 -> { bibleVersion = nullableStringAdapter.fromJson(reader); missing = missing and 8.inv() }
                4 -> { text = nullableStringAdapter.fromJson(reader); missing = missing and 0x10.inv() }
                5 -> {
                    // A JSON null for dates, files or shareUris throws a JsonDataException naming
                    // the field and the reader path.
                    dates = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dates", "dates", reader)
                    missing = missing and 0x20.inv()
                }
                6 -> {
                    files = listOfVerseOfTheDayFileDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("files", "files", reader)
                    missing = missing and 0x40.inv()
                }
                7 -> {
                    shareUris = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareUris", "shareUris", reader)
                    missing = missing and 0x80.inv()
                }
            }
        }
        reader.endObject()

        // Every field was present, so the primary constructor can be used directly.
        return if (missing == -256) {
            // -256 is -1 with its low eight bits cleared. The !! casts cannot fail, since each
            // list bit is cleared only after a non-null list is assigned.
            VerseOfTheDayDto(id, language, reference, bibleVersion, text, dates!!, files!!, shareUris!!)
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef =
                    VerseOfTheDayDto::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, VerseOfTheDayReferenceDto::class.java,
                        String::class.java, String::class.java, List::class.java, List::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            }
            // The mask goes in as the Kotlin defaults bitmask, so each parameter whose bit is
            // still set takes its declared default; JSON lacking only files leaves missing = -256
            // or 0x40 = -192, which defaults only files.
            constructorRef.newInstance(id, language, reference, bibleVersion, text, dates, files, shareUris, missing, null)
        }
    }

    /**
     * Null is rejected rather than written as JSON null; wrap the adapter with nullSafe() to allow
     * it.
     */
    override fun toJson(writer: JsonWriter, value_: VerseOfTheDayDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); nullableStringAdapter.toJson(writer, value_.id)
        writer.name("language"); nullableStringAdapter.toJson(writer, value_.language)
        writer.name("reference"); nullableVerseOfTheDayReferenceDtoAdapter.toJson(writer, value_.reference)
        writer.name("bibleVersion"); nullableStringAdapter.toJson(writer, value_.bibleVersion)
        writer.name("text"); nullableStringAdapter.toJson(writer, value_.text)
        writer.name("dates"); listOfStringAdapter.toJson(writer, value_.dates)
        writer.name("files"); listOfVerseOfTheDayFileDtoAdapter.toJson(writer, value_.files)
        writer.name("shareUris"); listOfStringAdapter.toJson(writer, value_.shareUris)
        writer.endObject()
    }
}
