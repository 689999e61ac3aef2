/*
 * Converts GetSearchHitWordNumbersResponseDto to and from JSON with two optional list keys,
 * "resourceGroups" and "resourceIdsWithoutWordNumbers". Each list goes through its own nullable
 * parameterized adapter, which is fetched from Moshi when the adapter is built. fromJson clears
 * one mask bit for each key it sees and uses the ordinary constructor only when both were seen. In
 * every other case it calls the cached defaults constructor with the mask, so missing keys get
 * their declared defaults. toJson always writes both names, in the same order as the options.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [GetSearchHitWordNumbersResponseDto].
 *
 * @property nullableListOfSearchHitWordNumbersResponseResourceGroupDtoAdapter The [JsonAdapter]
 * for [List<SearchHitWordNumbersResponseResourceGroupDto>].
 * @property nullableListOfStringAdapter The [JsonAdapter] for [List<String>?].
 * @property options The [JsonReader.Options] describing the JSON structure.
 */
class GetSearchHitWordNumbersResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetSearchHitWordNumbersResponseDto>() {
    /**
     * Index 0 maps to "resourceGroups" and index 1 to "resourceIdsWithoutWordNumbers", matching
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resourceGroups", "resourceIdsWithoutWordNumbers"
    )

    private val nullableListOfSearchHitWordNumbersResponseResourceGroupDtoAdapter:
        JsonAdapter<List<SearchHitWordNumbersResponseResourceGroupDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SearchHitWordNumbersResponseResourceGroupDto::class.java
            ),
            emptySet(),
            "resourceGroups"
        )

    /**
     * This adapter is separate from the group adapter because the element type is String rather
     * than a DTO.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "resourceIdsWithoutWordNumbers"
    )

    /**
     * Lazily resolved handle to the synthetic constructor, whose parameters are (List, List, int
     * mask, DefaultConstructorMarker).
     */
    @Volatile private var constructorRef: Constructor<GetSearchHitWordNumbersResponseDto>? = null

    /**
     * 56 is 21 characters of prefix, 34 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("GetSearchHitWordNumbersResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetSearchHitWordNumbersResponseDto {
        var resourceGroups: List<SearchHitWordNumbersResponseResourceGroupDto>? = null
        var resourceIdsWithoutWordNumbers: List<String>? = null
        // Each bit still set marks a property absent from the JSON, so its default is used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resourceGroups =
                        nullableListOfSearchHitWordNumbersResponseResourceGroupDtoAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // kept and not swapped for the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    resourceIdsWithoutWordNumbers =
                        nullableListOfStringAdapter.fromJson(reader)
                    // Bit 1 tracks this key independently of bit 0, so the two lists can be absent
                    // in any combination.
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // With both keys present, -1 and ~1 and ~2 gives -4. With only
        // "resourceIdsWithoutWordNumbers" present the mask is -2, so bit 0 stays set and the
        // defaults constructor supplies resourceGroups.
        if (mask == -4) {
            return GetSearchHitWordNumbersResponseDto(
                resourceGroups = resourceGroups,
                resourceIdsWithoutWordNumbers = resourceIdsWithoutWordNumbers
            )
        }
        val ctor = constructorRef ?:
            GetSearchHitWordNumbersResponseDto::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The mask is passed so the synthetic constructor knows which arguments to ignore in
        // favour of defaults; null fills the marker slot.
        return ctor.newInstance(resourceGroups, resourceIdsWithoutWordNumbers, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: GetSearchHitWordNumbersResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Whether a null list is emitted as JSON null or left out depends on the writer's
        // serializeNulls setting.
        writer.name("resourceGroups")
        nullableListOfSearchHitWordNumbersResponseResourceGroupDtoAdapter.toJson(
            writer,
            value_.resourceGroups
        )
        writer.name("resourceIdsWithoutWordNumbers")
        nullableListOfStringAdapter.toJson(writer, value_.resourceIdsWithoutWordNumbers)
        writer.endObject()
    }
}
