/*
 * Reads and writes a JSON object whose five keys each map to one nullable property of
 * GetGroupsBooksSearchResultsComponentInteropResponseDto. fromJson walks the object once, matches
 * each key against options to choose a per-property adapter, and records in a bit mask which keys
 * it saw. After the object closes, the mask decides between the plain constructor and Kotlin's
 * synthetic defaults constructor, which is found by reflection and cached in constructorRef.
 * toJson writes the same five keys in the same order through the same adapters.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Note: This class was produced and compiled by Moshi Codegen, so it should not be modified manually. */
internal class GetGroupsBooksSearchResultsComponentInteropResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetGroupsBooksSearchResultsComponentInteropResponseDto>() {
    public override fun fromJson(reader: JsonReader): GetGroupsBooksSearchResultsComponentInteropResponseDto {
        var result0: List<BooksSearchResultsResourceGroupDto>? = null
        var result1: List<BooksSearchResultsMetadataGroupDto>? = null
        var result2: Map<String, List<SearchResultHitDto>>? = null
        var result3: String? = null
        var result4: Boolean? = null
        // Starts with every bit set. Bits 0 to 4 stand for the five properties in constructor
        // order, and each is cleared when its key is read, so a set bit means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result0 = nullableListOfBooksSearchResultsResourceGroupDtoAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // rather than taking its constructor default.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    result1 = nullableListOfBooksSearchResultsMetadataGroupDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    result2 = nullableMapOfStringListOfSearchResultHitDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    result3 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    result4 = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unmatched key and skipValue
                    // discards its whole value, including nested arrays or objects, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is the mask with bits 0 to 4 cleared, meaning all five keys were present. A
        // body with only next and onlineSourceFailed leaves 0xffffffe7, so bits 0 to 2 stay set
        // and the synthetic constructor fills the first three properties from their defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetGroupsBooksSearchResultsComponentInteropResponseDto(
                result0,
                result1,
                result2,
                result3,
                result4
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetGroupsBooksSearchResultsComponentInteropResponseDto> =
                this.constructorRef ?:
                    GetGroupsBooksSearchResultsComponentInteropResponseDto::
                            class.java.getDeclaredConstructor(java.util.List::class.java,
                            java.util.List::class.java, java.util.Map::class.java,
                            String::class.java,
                            Boolean::class.javaObjectType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            // Caches the lookup so later calls skip reflection; because the field
                            // is volatile, other threads see the cached constructor, and a race
                            // only repeats the same lookup.
                            this.constructorRef = it
                            }
            // The final null fills the DEFAULT_CONSTRUCTOR_MARKER slot, and mask0 tells the
            // synthetic constructor which arguments to replace with defaults.
            return localConstructor.newInstance(result0, result1, result2, result3, result4, mask0,
                    null)
        }
    }

    public override fun toJson(writer: JsonWriter,
            value_: GetGroupsBooksSearchResultsComponentInteropResponseDto?) {
        // A null value is rejected here instead of being written as JSON null; callers that need
        // null output use the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All five names are always written. Whether a null property ends up as JSON null or is
        // dropped depends on the writer's serializeNulls setting.
        writer.name("resourceGroups")
        nullableListOfBooksSearchResultsResourceGroupDtoAdapter.toJson(writer, value_.resourceGroups)
        writer.name("metadataGroups")
        nullableListOfBooksSearchResultsMetadataGroupDtoAdapter.toJson(writer, value_.metadataGroups)
        writer.name("hitsByResourceId")
        nullableMapOfStringListOfSearchResultHitDtoAdapter.toJson(writer, value_.hitsByResourceId)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("onlineSourceFailed")
        nullableBooleanAdapter.toJson(writer, value_.onlineSourceFailed)
        writer.endObject()
    }

    public override fun toString(): String =
            "GeneratedJsonAdapter(GetGroupsBooksSearchResultsComponentInteropResponseDto)"

    /**
     * The position of each name is the index that selectName returns, so reordering the names
     * would send keys into the wrong when branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceGroups",
            "metadataGroups",
            "hitsByResourceId",
            "next",
            "onlineSourceFailed")

    private val nullableListOfBooksSearchResultsResourceGroupDtoAdapter:
            JsonAdapter<List<BooksSearchResultsResourceGroupDto>?> =
            moshi.adapter<List<BooksSearchResultsResourceGroupDto>>(Types.newParameterizedType(List::
            class.java, BooksSearchResultsResourceGroupDto::
            class.java), emptySet(), "resourceGroups")

    private val nullableListOfBooksSearchResultsMetadataGroupDtoAdapter:
            JsonAdapter<List<BooksSearchResultsMetadataGroupDto>?> =
            moshi.adapter<List<BooksSearchResultsMetadataGroupDto>>(Types.newParameterizedType(List::
            class.java, BooksSearchResultsMetadataGroupDto::
            class.java), emptySet(), "metadataGroups")

    private val nullableMapOfStringListOfSearchResultHitDtoAdapter:
            JsonAdapter<Map<String, List<SearchResultHitDto>>?> =
            moshi.adapter<Map<String, List<SearchResultHitDto>>>(Types.newParameterizedType(Map::class.
            java, String::class.java, Types.newParameterizedType(List::class.java,
            SearchResultHitDto::class.java)), emptySet(), "hitsByResourceId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
            emptySet(), "next")

    /**
     * javaObjectType asks for the boxed Boolean, so the adapter can read and write null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean>(Boolean::class.javaObjectType,
            emptySet(), "onlineSourceFailed")

    @Volatile
    private var constructorRef: Constructor<GetGroupsBooksSearchResultsComponentInteropResponseDto>? =
            null
}
