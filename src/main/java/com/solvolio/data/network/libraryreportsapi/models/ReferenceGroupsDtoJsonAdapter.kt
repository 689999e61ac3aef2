/*
 * Converts a JSON object with the keys "resource" and "groups" to a ReferenceGroupsDto and back
 * again. The work for each field is handed to adapters that the supplied Moshi instance resolves
 * once, in the constructor. While reading, fromJson records in a bitmask which of the two keys
 * appeared. It then builds the object either through the plain constructor or through the Kotlin
 * defaults constructor, which it finds by reflection the first time it is needed and then caches.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ReferenceGroupsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReferenceGroupsDto>() {

    /**
     * The index of each name here matches its branch in fromJson's when, so "resource" is 0 and
     * "groups" is 1. Reordering this list without changing those branches would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resource", "groups")
    private val nullableResourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto?> =
        moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")
    private val nullableListOfReferenceGroupDtoAdapter: JsonAdapter<List<ReferenceGroupDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ReferenceGroupDto::class.java), emptySet(), "groups")

    /**
     * This starts as null and is filled on first use. Two threads may both look it up, but each
     * one stores an equivalent constructor, so the outcome is the same.
     */
    @Volatile
    private var constructorRef: Constructor<ReferenceGroupsDto>? = null

    override fun toString(): String =
        buildString(capacity = 40) {
            // The capacity is the exact length of the result: 21 characters for the prefix, 18 for
            // the class name and 1 for the closing bracket, which makes 40.
            append("GeneratedJsonAdapter(").append("ReferenceGroupsDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ReferenceGroupsDto? {
        var resource: ResourceInfoDto? = null
        var groups: List<ReferenceGroupDto>? = null
        // Bit 0 stands for resource and bit 1 for groups, and each bit is cleared once its key is
        // read. A key that appears counts as set whatever its value, and if a key appears twice,
        // the later value overwrites the earlier one.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their whole value, even if
                    // that value is nested.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resource = nullableResourceInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    groups = nullableListOfReferenceGroupDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // This branch is taken only when both low bits are cleared, meaning both keys were
        // present. For example, input holding only "groups" leaves mask0 at 0xFFFFFFFD, and so the
        // reflective path runs instead.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return ReferenceGroupsDto(
                resource,
                groups
            )
        } else {
            // This is the synthetic constructor Kotlin generates for default arguments. Its
            // trailing int is the mask, and the marker parameter tells it apart from the normal
            // constructor.
            val localConstructor: Constructor<ReferenceGroupsDto> = this.constructorRef ?:
                ReferenceGroupsDto::class.java.getDeclaredConstructor(
                    ResourceInfoDto::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Any bit still set in mask0 makes Kotlin use that parameter's declared default in
            // place of the null passed here. The final null fills the marker slot.
            return localConstructor.newInstance(
                resource,
                groups,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReferenceGroupsDto?) {
        if (value_ == null) {
            // Nullable values have to be wrapped through nullSafe() by the caller. Both names are
            // always written in the fixed order shown, even when a field is null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resource")
        nullableResourceInfoDtoAdapter.toJson(writer, value_.resource)
        writer.name("groups")
        nullableListOfReferenceGroupDtoAdapter.toJson(writer, value_.groups)
        writer.endObject()
    }
}
