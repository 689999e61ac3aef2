/*
 * Converts LectionaryDataContentDto to and from a JSON object with five required fields: a
 * "bibleReferences" array and four strings. fromJson collects each field into a nullable local as
 * its key appears, in any order. Only after the object closes does it check that every field was
 * set, and then it calls the constructor. The reference array goes through a list adapter backed
 * by the element type's own adapter, and one String adapter serves all four string fields in both
 * directions.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LectionaryDataContentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LectionaryDataContentDto>() {
    /**
     * selectName returns each name's position in this list, from 0 for "bibleReferences" to 4 for
     * "year", and the when branches below must match it. Reordering this list without the branches
     * would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bibleReferences", "color",
            "readingTitle", "season", "year")
    private val listOfLectionaryDataContentBibleReferenceDtoAdapter:
            JsonAdapter<List<LectionaryDataContentBibleReferenceDto>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            LectionaryDataContentBibleReferenceDto::class.java), emptySet(), "bibleReferences")
    /**
     * Looked up once with no qualifier annotations and reused for color, readingTitle, season and
     * year, since all four share the same type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "color")

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("LectionaryDataContentDto").append(')')
        }

    override fun fromJson(reader: JsonReader): LectionaryDataContentDto {
        return reader.run {
            var bibleReferences: List<LectionaryDataContentBibleReferenceDto>? = null
            var color: String? = null
            var readingTitle: String? = null
            var season: String? = null
            var year: String? = null
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // Each branch rejects an explicit JSON null right away; a key that appears
                        // more than once keeps its last value.
                        bibleReferences =
                                listOfLectionaryDataContentBibleReferenceDtoAdapter.fromJson(this)
                        if (bibleReferences == null) {
                            throw Util.unexpectedNull("bibleReferences", "bibleReferences", this)
                        }
                    }
                    1 -> {
                        color = stringAdapter.fromJson(this)
                        if (color == null) {
                            throw Util.unexpectedNull("color", "color", this)
                        }
                    }
                    2 -> {
                        readingTitle = stringAdapter.fromJson(this)
                        if (readingTitle == null) {
                            throw Util.unexpectedNull("readingTitle", "readingTitle", this)
                        }
                    }
                    3 -> {
                        season = stringAdapter.fromJson(this)
                        if (season == null) {
                            throw Util.unexpectedNull("season", "season", this)
                        }
                    }
                    4 -> {
                        year = stringAdapter.fromJson(this)
                        if (year == null) {
                            throw Util.unexpectedNull("year", "year", this)
                        }
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // Unknown keys are dropped with their whole value, nested arrays or
                        // objects included, so extra fields do not fail the parse.
                        skipValue()
                    }
                }
            }
            endObject()
            // Missing keys are checked here in argument order, so the first absent one is the one
            // reported. For {"color":"green","season":"Advent"}, the error names bibleReferences,
            // not readingTitle or year.
            LectionaryDataContentDto(
                bibleReferences = if (bibleReferences != null) {
                    bibleReferences
                } else {
                    throw Util.missingProperty("bibleReferences", "bibleReferences", this)
                },
                color = if (color != null) {
                    color
                } else {
                    throw Util.missingProperty("color", "color", this)
                },
                readingTitle = if (readingTitle != null) {
                    readingTitle
                } else {
                    throw Util.missingProperty("readingTitle", "readingTitle", this)
                },
                season = if (season != null) {
                    season
                } else {
                    throw Util.missingProperty("season", "season", this)
                },
                year = if (year != null) {
                    year
                } else {
                    throw Util.missingProperty("year", "year", this)
                }
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LectionaryDataContentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            // Fields are written in a fixed order, and since none is nullable, every one is always
            // present in the output.
            beginObject()
            name("bibleReferences")
            listOfLectionaryDataContentBibleReferenceDtoAdapter.toJson(writer,
                    value_.bibleReferences)
            name("color")
            stringAdapter.toJson(writer, value_.color)
            name("readingTitle")
            stringAdapter.toJson(writer, value_.readingTitle)
            name("season")
            stringAdapter.toJson(writer, value_.season)
            name("year")
            stringAdapter.toJson(writer, value_.year)
            endObject()
        }
    }
}
