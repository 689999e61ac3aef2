/*
 * Converts SermonPassageOptionsDto to and from a JSON object with four keys. fromJson walks the
 * object's entries and matches each name against the options table. It passes each value to the
 * string or boolean adapter, then builds the DTO once the object closes. toJson writes the four
 * keys in a fixed order. Both field adapters are fetched from the Moshi instance once, at
 * construction, and reused on every call.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SermonPassageOptionsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SermonPassageOptionsDto>() {

    /**
     * The index of each name here is the number selectName returns, so reordering this list means
     * changing the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "styleName",
        "verseNumbers",
        "sectionHeadings",
        "wordsOfChristInRed",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "styleName",
    )

    /**
     * javaObjectType requests the boxed Boolean type, and this one adapter serves all three
     * boolean fields; the name argument refers only to the first of them.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "verseNumbers",
    )

    override fun toString(): String = "GeneratedJsonAdapter(SermonPassageOptionsDto)"

    override fun fromJson(reader: JsonReader): SermonPassageOptionsDto {
        reader.beginObject()
        var styleName: String? = null
        var verseNumbers: Boolean? = null
        var sectionHeadings: Boolean? = null
        var wordsOfChristInRed: Boolean? = null
        // Keys may arrive in any order; a repeated key overwrites the earlier value, and a missing
        // key leaves its field null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // styleName: string
                    styleName = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // verseNumbers: boolean
                    verseNumbers = nullableBooleanAdapter.fromJson(reader)
                }
                2 -> {
                    // sectionHeadings: boolean
                    sectionHeadings = nullableBooleanAdapter.fromJson(reader)
                }
                3 -> {
                    // wordsOfChristInRed: boolean
                    wordsOfChristInRed = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The DTO is built only after endObject has run, so a malformed object throws before any
        // DTO exists.
        return SermonPassageOptionsDto(
            styleName = styleName,
            verseNumbers = verseNumbers,
            sectionHeadings = sectionHeadings,
            wordsOfChristInRed = wordsOfChristInRed,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SermonPassageOptionsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("styleName")
            nullableStringAdapter.toJson(writer, value_.styleName)
            name("verseNumbers")
            nullableBooleanAdapter.toJson(writer, value_.verseNumbers)
            name("sectionHeadings")
            nullableBooleanAdapter.toJson(writer, value_.sectionHeadings)
            name("wordsOfChristInRed")
            nullableBooleanAdapter.toJson(writer, value_.wordsOfChristInRed)
            endObject()
        }
    }
}
