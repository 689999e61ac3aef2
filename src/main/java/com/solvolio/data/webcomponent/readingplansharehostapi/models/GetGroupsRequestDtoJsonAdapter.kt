/*
 * Converts GetGroupsRequestDto to and from a JSON object holding an optional ids array of
 * integers. Parsing skips unknown keys and records in a bitmask whether ids appeared. It builds
 * the DTO directly when ids appeared, or through the cached Kotlin defaults constructor when it
 * did not. Serialization requires a non-null DTO and passes ids to the writer even when it is
 * null.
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
 * Generated adapter for GetGroupsRequestDto
 */
class GetGroupsRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetGroupsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ids")

    /**
     * The element type is boxed Integer because generic list parameters cannot hold JVM
     * primitives.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Int::class.javaObjectType
        ),
        emptySet(),
        "ids"
    )

    @Volatile
    private var constructorRef: Constructor<GetGroupsRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetGroupsRequestDto)"

    override fun fromJson(reader: JsonReader): GetGroupsRequestDto {
        var mask = -1
        var ids: List<Int>? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ids = nullableListOfIntAdapter.fromJson(reader)
                    mask = mask and 1.inv() // Clear the ids bit
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // -2 means bit 0 was cleared, so ids was present, even as an explicit null; an empty
        // object leaves -1 and falls through.
        if (mask == -2) {
            return GetGroupsRequestDto(ids)
        }
        
        // Create with constructor
        val constructor = constructorRef ?: GetGroupsRequestDto::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        
        // The mask arrives with bit 0 still set, so the constructor substitutes the declared
        // default for ids; the null fills the marker slot.
        return constructor.newInstance(ids, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: GetGroupsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        nullableListOfIntAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }
}
