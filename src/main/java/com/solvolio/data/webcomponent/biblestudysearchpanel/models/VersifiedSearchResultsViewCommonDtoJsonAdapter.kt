/*
 * Converts between JSON objects and VersifiedSearchResultsViewCommonDto using Moshi. fromJson
 * matches each name against options, hands each value to a child adapter, and records in a bit
 * mask which defaulted parameters were seen. It then builds the object either directly or through
 * the Kotlin defaults constructor, which is found once by reflection and cached. toJson writes
 * both properties in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VersifiedSearchResultsViewCommonDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VersifiedSearchResultsViewCommonDto>() {
    /**
     * The index order here is what selectName returns and what the when branches in fromJson
     * match: 0 is resourceGroups and 1 is next.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceGroups", "next")

    private val listOfVersifiedSearchResultsResourceGroupDtoAdapter:
        JsonAdapter<List<VersifiedSearchResultsResourceGroupDto>> =
            moshi.adapter(
                Types.newParameterizedType(
                    List::class.java,
                    VersifiedSearchResultsResourceGroupDto::class.java,
                ),
                emptySet(),
                "resourceGroups",
            )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next")

    /**
     * Caches the reflective constructor after the first lookup; it is volatile so other threads
     * see the stored reference, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VersifiedSearchResultsViewCommonDto>? = null

    /**
     * The capacity of 57 is the exact result length: 21 for the prefix, 35 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(57) {
            append("GeneratedJsonAdapter(").append("VersifiedSearchResultsViewCommonDto").append(')')
        }

    override fun fromJson(reader: JsonReader): VersifiedSearchResultsViewCommonDto {
        var resourceGroups: List<VersifiedSearchResultsResourceGroupDto>? = null
        var next: String? = null
        // Every bit starts set, and a set bit tells the defaults constructor to use the declared
        // default. Only bit 1 (value 2), for next, is ever cleared; resourceGroups never touches
        // the mask and must always be present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while a missing key is caught after the loop
                // by missingProperty.
                0 ->
                    resourceGroups =
                        listOfVersifiedSearchResultsResourceGroupDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "resourceGroups",
                            "resourceGroups",
                            reader
                        )

                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    // -1 and -3 clears only bit 1, which leaves -3.
                    mask0 = mask0 and -3
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next selectName would
                    // land on the value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means next appeared, even as null, so the plain constructor needs no defaults. If
        // next was absent the mask stays -1, and the reflective path lets the class supply next's
        // default.
        if (mask0 == -3) {
            @Suppress("UNCHECKED_CAST")
            return VersifiedSearchResultsViewCommonDto(
                resourceGroups = resourceGroups ?: throw
                    Util.missingProperty("resourceGroups", "resourceGroups", reader),
                next = next,
            )
        } else {
            // The Int parameter receives mask0, and the DefaultConstructorMarker slot is always
            // passed null.
            val localConstructor: Constructor<VersifiedSearchResultsViewCommonDto> =
                this.constructorRef ?:
                    VersifiedSearchResultsViewCommonDto::class.java.getDeclaredConstructor(
                        List::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Call the synthetic defaults constructor with the parameter mask
            return localConstructor.newInstance(
                resourceGroups ?: throw Util.missingProperty("resourceGroups", "resourceGroups", reader),
                next,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Accepts only a non-null value and writes resourceGroups, then next. Whether a null next is
     * emitted depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: VersifiedSearchResultsViewCommonDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("resourceGroups")
        listOfVersifiedSearchResultsResourceGroupDtoAdapter.toJson(writer, value_.resourceGroups)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
