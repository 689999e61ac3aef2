/*
 * Converts GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto to and from JSON.
 * fromJson reads the required resourceGroups list plus the optional hitsByResourceId map and next
 * string, using a bit mask to record which optional keys appeared. After the object closes, it
 * checks that resourceGroups was present. It then calls the constructor directly when both
 * optional keys were seen, and otherwise uses a cached reflective defaults constructor so that
 * missing keys keep the DTO's null defaults. toJson writes all three properties in the same key
 * order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto>() {
    @Volatile
    private var constructorRef:
        Constructor<GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto>? = null
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resourceGroups",
        "hitsByResourceId",
        "next"
    )

    /**
     * Types.newParameterizedType builds the full List<VersifiedSearchResultsResourceGroupDto>
     * type, so Moshi picks an element adapter instead of treating it as a raw List.
     */
    private val
        listOfVersifiedSearchResultsResourceGroupDtoAdapter:
            JsonAdapter<List<VersifiedSearchResultsResourceGroupDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java,
                VersifiedSearchResultsResourceGroupDto::class.java),
            emptySet(),
            "resourceGroups"
        )

    /**
     * Nested parameterized type for Map<String, List<SearchResultHitDto>>. The adapter yields null
     * for a JSON null.
     */
    private val
        nullableMapOfStringListOfSearchResultHitDtoAdapter:
            JsonAdapter<Map<String, List<SearchResultHitDto>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(List::class.java, SearchResultHitDto::class.java)
            ),
            emptySet(),
            "hitsByResourceId"
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "next"
    )

    override fun toString(): String = buildString(88) {
        append("GeneratedJsonAdapter(").append("GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader) =
        reader.run {
        beginObject()
        var resourceGroups: List<VersifiedSearchResultsResourceGroupDto>? = null
        var hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null
        var next: String? = null
        // Only bits 1 and 2 are ever cleared. Bit 0, for resourceGroups, stays set because that
        // parameter has no default and is checked by hand instead.
        var mask0 = -1
        while (hasNext()) {
            when (selectName(options)) {
                // A JSON null for resourceGroups throws at once, and this branch leaves the mask
                // untouched.
                0 -> {
                    // resourceGroups
                    resourceGroups =
                        listOfVersifiedSearchResultsResourceGroupDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull(
                            "resourceGroups",
                            "resourceGroups",
                            reader
                        )
                }
                1 -> {
                    // hitsByResourceId
                    hitsByResourceId = nullableMapOfStringListOfSearchResultHitDtoAdapter.fromJson(reader)
                    // 0xFFFFFFFD is the inverse of 2 and clears bit 1 for hitsByResourceId. The
                    // 0xFFFFFFFB below clears bit 2 for next.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    // next
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // 0xFFFFFFF9 is -1 with bits 1 and 2 cleared, so this holds only when both optional keys
        // appeared. For example, JSON with only resourceGroups and next leaves mask0 at
        // 0xFFFFFFFB, the reflective branch runs, and hitsByResourceId takes its null default.
        if (mask0 == 0xFFFFFFF9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto(
                resourceGroups = resourceGroups ?: throw Util.missingProperty("resourceGroups",
                    "resourceGroups", reader),
                hitsByResourceId = hitsByResourceId,
                next = next
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto> =
                this@GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDtoJsonAdapter.constructorRef ?:
                        GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    Map::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDtoJsonAdapter.constructorRef = it }
            // The missing-resourceGroups check is repeated because this branch does not pass
            // through the direct constructor call. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                resourceGroups ?: throw Util.missingProperty("resourceGroups", "resourceGroups",
                    reader),
                hitsByResourceId,
                next,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter,
            value_: GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto?) {
        // A null DTO is refused, so callers that may pass null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is written under its name in the same order as options, and the two
        // nullable adapters receive null values unchanged.
        writer.run {
            beginObject()
            name("resourceGroups")
            listOfVersifiedSearchResultsResourceGroupDtoAdapter.toJson(writer,
                value_.resourceGroups)
            name("hitsByResourceId")
            nullableMapOfStringListOfSearchResultHitDtoAdapter.toJson(writer, value_.hitsByResourceId)
            name("next")
            nullableStringAdapter.toJson(writer, value_.next)
            endObject()
        }
    }
}
