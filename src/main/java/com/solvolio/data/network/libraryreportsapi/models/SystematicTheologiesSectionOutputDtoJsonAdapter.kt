/*
 * Converts SystematicTheologiesSectionOutputDto to and from a JSON object with the keys "items"
 * and "next". fromJson matches each key against options, decodes its value with that property's
 * adapter and records in a bit mask which keys appeared. The mask then decides between the plain
 * constructor and a cached reflective constructor that gives absent properties their defaults,
 * while toJson writes both keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SystematicTheologiesSectionOutputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SystematicTheologiesSectionOutputDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "items",
        "next"
    )

    /**
     * Built for the type List<LinkGroupDto> so that each list element is decoded as LinkGroupDto.
     */
    private val nullableListOfLinkGroupDtoAdapter: JsonAdapter<List<LinkGroupDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, LinkGroupDto::class.java),
            emptySet(),
            "items"
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "next"
    )

    @Volatile
    private var constructorRef:
            Constructor<SystematicTheologiesSectionOutputDto>? = null

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("SystematicTheologiesSectionOutputDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SystematicTheologiesSectionOutputDto {
        var items: List<LinkGroupDto>? = null
        var next: String? = null
        // Starts with every bit set; reading "items" clears bit 0 and "next" clears bit 1, so a
        // bit still set marks an absent key. A key given as JSON null still clears its bit and
        // passes null rather than the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    items = nullableListOfLinkGroupDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Equals 0xfffffffc only when both bits were cleared; JSON with only "next" leaves mask0
        // at 0xfffffffd, whose set bit 0 sends items to its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // Non-reflection call with no optional parameters
            return SystematicTheologiesSectionOutputDto(
                items = items,
                next = next
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor
            val localConstructor = constructorRef ?: SystematicTheologiesSectionOutputDto::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            return localConstructor.newInstance(
                items,
                next,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null value throws rather than writing JSON null; both names are always written, and
     * whether a null property's pair is kept depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SystematicTheologiesSectionOutputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfLinkGroupDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
