/*
 * Maps BiblicalEventsSectionInputDto to and from a JSON object with the keys next, viewKind and
 * filterId. Both string properties share one nullable String adapter, and viewKind is delegated to
 * whatever adapter Moshi resolves for SectionViewKind. fromJson clears one mask bit per key it
 * reads. When every key appeared, it builds the object with the primary constructor. Otherwise it
 * uses a cached reflective default-argument constructor that fills in the missing properties.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.SectionViewKind

public class BiblicalEventsSectionInputDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<BiblicalEventsSectionInputDto>() {
    /**
     * Positions give the selectName results 0 for next, 1 for viewKind and 2 for filterId, which
     * the when branches below depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("next", "viewKind", "filterId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "next")
    /**
     * The resolved SectionViewKind adapter alone decides which JSON values are accepted for
     * viewKind and how they are written back.
     */
    private val nullableSectionViewKindAdapter: JsonAdapter<SectionViewKind?> =
            moshi.adapter<SectionViewKind?>(SectionViewKind::class.java, emptySet(), "viewKind")

    @Volatile
    private var constructorRef: Constructor<BiblicalEventsSectionInputDto>? = null

    /**
     * Capacity 51 matches the finished string exactly: 21 prefix characters, 29 for the type name
     * and one parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("BiblicalEventsSectionInputDto").append(')')
    }

    override fun fromJson(reader: JsonReader): BiblicalEventsSectionInputDto {
        reader.beginObject()
        var next: String? = null
        var viewKind: SectionViewKind? = null
        var filterId: String? = null

        // Bit 0 is next, bit 1 viewKind and bit 2 filterId; JSON carrying only viewKind clears bit
        // 1 and leaves -3, which sends construction down the reflective path.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    viewKind = nullableSectionViewKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
                2 -> {
                    filterId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values rather than failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A cleared bit in mask0 marks a property read from JSON; missing ones use the constructor defaults.
        return if (mask0 == -8) {
            // All three keys were present (mask -8), so no reflection is needed; a key given as
            // JSON null still yields null here.
            BiblicalEventsSectionInputDto(
                    next = next,
                    viewKind = viewKind,
                    filterId = filterId
            )
        } else {
            // constructorRef is checked first, and the also block stores a fresh lookup so later
            // objects with missing keys skip reflection.
            val localConstructorRef = this.constructorRef ?:
                    BiblicalEventsSectionInputDto::class.java.getDeclaredConstructor(
                            String::class.java,
                            SectionViewKind::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructorRef.newInstance(
                    next,
                    viewKind,
                    filterId,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BiblicalEventsSectionInputDto?) {
        // A null DTO throws rather than writing JSON null, so nullable call sites need nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("viewKind")
        nullableSectionViewKindAdapter.toJson(writer, value_.viewKind)
        writer.name("filterId")
        nullableStringAdapter.toJson(writer, value_.filterId)
        writer.endObject()
    }
}
