/*
 * Converts Sermons2SectionInputDto to and from a JSON object with six optional keys, handing each
 * value to a nullable adapter taken from the Moshi instance at construction. fromJson accepts the
 * keys in any order and records in a bitmask which ones appeared. It then calls the ordinary
 * constructor when all six were present, or else a reflective defaults constructor so that absent
 * keys get the class's default values. toJson always writes all six names in a fixed order, and
 * the reflective constructor is looked up once and kept in constructorRef for later calls.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Sermons2SectionInputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sermons2SectionInputDto>() {
    /**
     * selectName returns positions in this list, so the order must match the when branches in
     * fromJson, from "lensKind" at 0 through "outlines" at 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lensKind", "next", "summarizationToken", "viewKind",
            "archives", "outlines")

    private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
            moshi.adapter(ReportLensKind::class.java, emptySet(), "lensKind")

    /**
     * This one String adapter serves both next and summarizationToken.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "next")

    private val nullableSectionViewKindAdapter: JsonAdapter<SectionViewKind?> =
            moshi.adapter(SectionViewKind::class.java, emptySet(), "viewKind")

    private val nullableSermons2SectionArchivesInputDtoAdapter:
            JsonAdapter<Sermons2SectionArchivesInputDto?> =
            moshi.adapter(Sermons2SectionArchivesInputDto::class.java, emptySet(), "archives")

    private val nullableSermons2SectionOutlinesInputDtoAdapter:
            JsonAdapter<Sermons2SectionOutlinesInputDto?> =
            moshi.adapter(Sermons2SectionOutlinesInputDto::class.java, emptySet(), "outlines")

    /**
     * Filled on the first use of the defaults path; volatile so a constructor stored by one thread
     * is seen by others, while concurrent first calls may each do the lookup and store an
     * equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<Sermons2SectionInputDto>? = null

    /**
     * Capacity 45 is the exact length of the text built, 21 + 23 + 1 characters.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("Sermons2SectionInputDto").append(')')
    }

    override fun fromJson(reader: JsonReader): Sermons2SectionInputDto {
        // Each of the low six bits marks one parameter not yet seen, bit 0 for lensKind up to bit
        // 5 for outlines; starting at -1 sets every bit.
        var mask0 = -1
        var lensKind: ReportLensKind? = null
        var next: String? = null
        var summarizationToken: String? = null
        var viewKind: SectionViewKind? = null
        var archives: Sermons2SectionArchivesInputDto? = null
        var outlines: Sermons2SectionOutlinesInputDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name is consumed first so that skipValue discards exactly the value that
                    // follows it.
                    reader.skipValue()
                }
                0 -> {
                    lensKind = nullableReportLensKindAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // reaches the constructor instead of the default; a repeated key is simply
                    // read again and the last value wins.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    summarizationToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    viewKind = nullableSectionViewKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    archives = nullableSermons2SectionArchivesInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    outlines = nullableSermons2SectionOutlinesInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, meaning every key appeared; if only
        // lensKind and next were read, mask0 is 0xFFFFFFFC, the test fails and the defaults path
        // runs.
        if (mask0 == 0xFFFFFFC0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Sermons2SectionInputDto(
                    lensKind = lensKind,
                    next = next,
                    summarizationToken = summarizationToken,
                    viewKind = viewKind,
                    archives = archives,
                    outlines = outlines
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Sermons2SectionInputDto> =
                    this.constructorRef ?:
                    Sermons2SectionInputDto::class.java.getDeclaredConstructor(
                            ReportLensKind::class.java,
                            String::class.java,
                            String::class.java,
                            SectionViewKind::class.java,
                            Sermons2SectionArchivesInputDto::class.java,
                            Sermons2SectionOutlinesInputDto::class.java,
                            Int::class.javaPrimitiveType!!,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            // The mask fills the int parameter, and its set bits (2 through 5 in that example)
            // make the constructor use defaults for those parameters; the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(
                    lensKind,
                    next,
                    summarizationToken,
                    viewKind,
                    archives,
                    outlines,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Sermons2SectionInputDto?) {
        // Null input is rejected rather than written, so callers needing null support wrap this
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Every property is written, null ones included, in the same order as the read options.
        writer.beginObject()
        writer.name("lensKind")
        nullableReportLensKindAdapter.toJson(writer, value_.lensKind)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("summarizationToken")
        nullableStringAdapter.toJson(writer, value_.summarizationToken)
        writer.name("viewKind")
        nullableSectionViewKindAdapter.toJson(writer, value_.viewKind)
        writer.name("archives")
        nullableSermons2SectionArchivesInputDtoAdapter.toJson(writer, value_.archives)
        writer.name("outlines")
        nullableSermons2SectionOutlinesInputDtoAdapter.toJson(writer, value_.outlines)
        writer.endObject()
    }
}
