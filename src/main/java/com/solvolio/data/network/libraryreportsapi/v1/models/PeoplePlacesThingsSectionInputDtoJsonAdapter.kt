/*
 * Converts PeoplePlacesThingsSectionInputDto to and from a JSON object with the keys next and
 * viewKind, using the same mask scheme as the passages adapter. fromJson clears one mask bit for
 * each key it finds. It uses the plain constructor only when both keys appear, and otherwise calls
 * a cached reflective defaults constructor. toJson always writes both keys.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.SectionViewKind

class PeoplePlacesThingsSectionInputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PeoplePlacesThingsSectionInputDto>() {
    /**
     * Position 0 is next and position 1 is viewKind, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("next", "viewKind")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "next")

    private val nullableSectionViewKindAdapter:
            JsonAdapter<SectionViewKind?> = moshi.adapter(SectionViewKind::class.java, emptySet(),
            "viewKind")

    @Volatile
    private var constructorRef: Constructor<PeoplePlacesThingsSectionInputDto>? = null

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("PeoplePlacesThingsSectionInputDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PeoplePlacesThingsSectionInputDto? {
        var next: String? = null
        var viewKind: SectionViewKind? = null
        // Bit 0 stands for next and bit 1 for viewKind; each stays set only until its key has been
        // seen.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    viewKind = nullableSectionViewKindAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has both low bits cleared, so both keys were present.
        if (mask == 0xfffffffc.toInt()) {
            return PeoplePlacesThingsSectionInputDto(next, viewKind)
        }
        val localConstructor: Constructor<PeoplePlacesThingsSectionInputDto> =
                this.constructorRef ?:
                PeoplePlacesThingsSectionInputDto::class.java.getDeclaredConstructor(String::class.java, SectionViewKind::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it}
        // If only viewKind was sent, mask is 0xfffffffd, so bit 0 stays set and next takes its
        // default of null.
        return localConstructor.newInstance(next, viewKind, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PeoplePlacesThingsSectionInputDto?) {
        // Null is refused; wrap the adapter with nullSafe() to write a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("viewKind")
        nullableSectionViewKindAdapter.toJson(writer, value_.viewKind)
        writer.endObject()
    }
}
