/*
 * Converts GetGroupsResponseDto to and from a JSON object whose optional groups key holds an array
 * of GroupDto. Element conversion is delegated to whatever adapter the Moshi instance supplies for
 * GroupDto, so this class handles only the wrapper object and whether the key is present. Unknown
 * keys are skipped. Whether groups is absent is tracked in a one-bit mask, which selects between
 * the primary constructor and the cached defaults constructor.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for GetGroupsResponseDto
 */
class GetGroupsResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetGroupsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groups")

    /**
     * The parameterized List<GroupDto> type makes Moshi resolve a list adapter that hands each
     * element to the GroupDto adapter.
     */
    private val nullableListOfGroupDtoAdapter: JsonAdapter<List<GroupDto>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            GroupDto::class.java
        ),
        emptySet(),
        "groups"
    )

    @Volatile
    private var constructorRef: Constructor<GetGroupsResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetGroupsResponseDto)"

    override fun fromJson(reader: JsonReader): GetGroupsResponseDto {
        var mask = -1
        var groups: List<GroupDto>? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    groups = nullableListOfGroupDtoAdapter.fromJson(reader)
                    mask = mask and 1.inv() // Clear the groups bit
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // Example: {"groups":[]} clears bit 0, giving -2 and a direct construction with an empty
        // list; {} keeps -1.
        if (mask == -2) {
            return GetGroupsResponseDto(groups)
        }
        
        // Create with constructor
        val constructor = constructorRef ?: GetGroupsResponseDto::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        
        // This is reached only when groups was absent; the set bit makes the constructor use the
        // declared default.
        return constructor.newInstance(groups, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: GetGroupsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groups")
        nullableListOfGroupDtoAdapter.toJson(writer, value_.groups)
        writer.endObject()
    }
}
