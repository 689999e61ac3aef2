/*
 * Reads and writes PeoplePlacesThingsSectionInputDto as JSON using two delegate adapters, one for
 * next and one for viewKind. While reading, a two-bit mask records which keys appeared. When both
 * keys are present the plain constructor is called; otherwise a reflective defaults constructor,
 * looked up once and cached, builds the object. toJson always writes both keys in order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@kotlin.Suppress("DEPRECATION")
internal class PeoplePlacesThingsSectionInputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PeoplePlacesThingsSectionInputDto>() {
    /**
     * selectName returns 0 for next and 1 for viewKind, matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("next", "viewKind")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "next")

    private val nullableSectionViewKindAdapter: JsonAdapter<SectionViewKind?> =
        moshi.adapter(SectionViewKind::class.java, emptySet(), "viewKind")

    /**
     * Holds the defaults constructor after its first lookup; because it is volatile, other threads
     * see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<PeoplePlacesThingsSectionInputDto>? = null

    /**
     * 21 + 33 + 1 = 55, the exact length of the text built.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("PeoplePlacesThingsSectionInputDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PeoplePlacesThingsSectionInputDto? {
        var next: String? = null
        var viewKind: SectionViewKind? = null
        // Bits 0 and 1 start set and are cleared as next and viewKind are read, even when the
        // value is JSON null.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    viewKind = nullableSectionViewKindAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC clears only bits 0 and 1, so both keys were present; if the body held only
        // viewKind, the mask is 0xFFFFFFFE and the reflective path lets next default to null.
        if (mask == 0xFFFFFFFCL.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return PeoplePlacesThingsSectionInputDto(
                next,
                viewKind)
        }
        // Found by its parameter list, which ends in the Int mask and the marker type, and then
        // stored for reuse.
        val localConstructor: Constructor<PeoplePlacesThingsSectionInputDto> = this.constructorRef
                ?: PeoplePlacesThingsSectionInputDto::class.java.getDeclaredConstructor(String::class.java,
                SectionViewKind::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(
            next,
            viewKind,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PeoplePlacesThingsSectionInputDto?) {
        // A null value throws; wrap the adapter with nullSafe() to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        nullableStringAdapter.toJson(writer, value.next)
        writer.name("viewKind")
        nullableSectionViewKindAdapter.toJson(writer, value.viewKind)
        writer.endObject()
    }
}
