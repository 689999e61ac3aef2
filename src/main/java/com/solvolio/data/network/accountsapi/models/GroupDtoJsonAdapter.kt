/*
 * Converts GroupDto to and from a JSON object by hand, field by field. fromJson reads keys in any
 * order, storing each known key in a local and clearing that field's bit in a mask. When all ten
 * keys were seen it calls the primary constructor. Otherwise it reflectively calls Kotlin's
 * synthetic defaults constructor, passing the mask, so missing fields take their declared
 * defaults. toJson writes all ten fields in a fixed order through the same child adapters.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class GroupDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupDto>() {

    /**
     * The order of these names fixes the indexes 0–9 matched in fromJson and the bit each field
     * owns in the mask, so a new field must be added in both places.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "avatarUrl",
            "availableActions",
            "groupId",
            "kind",
            "name",
            "token",
            "rawLocation",
            "city",
            "stateAbbrev",
            "email"
        )

    /**
     * Shared by all nine String fields; the "avatarUrl" argument only names the field the adapter
     * is requested for.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "avatarUrl"
        )

    private val nullableAvailableGroupActionsDtoAdapter: JsonAdapter<AvailableGroupActionsDto?> =
        moshi.adapter(
            AvailableGroupActionsDto::class.java,
            emptySet(),
            "availableActions"
        )

    /**
     * The boxed Integer type lets a JSON null be read as a null groupId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "groupId"
        )

    /**
     * Filled lazily on the first partial object; a race between threads only repeats the same
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GroupDto>? = null

    /**
     * buildString ignores its receiver and builds the same 30-character text.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(GroupDto)".buildString()

    override fun fromJson(reader: JsonReader): GroupDto? {
        var avatarUrl: String? = null
        var availableActions: AvailableGroupActionsDto? = null
        var groupId: Int? = null
        var kind: String? = null
        var name: String? = null
        var token: String? = null
        var rawLocation: String? = null
        var city: String? = null
        var stateAbbrev: String? = null
        var email: String? = null

        // All bits start set; bit i is cleared when the field at options index i is read, so a set
        // bit later means use the default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are discarded with their whole value, including nested objects
                    // or arrays.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    avatarUrl = nullableStringAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value; clearing an already-cleared bit
                    // changes nothing.
                    mask = mask and 0x0000000001.inv()
                }

                1 -> {
                    availableActions = nullableAvailableGroupActionsDtoAdapter.fromJson(reader)
                    mask = mask and 0x0000000002.inv()
                }

                2 -> {
                    groupId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x0000000004.inv()
                }

                3 -> {
                    kind = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000000008.inv()
                }

                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000000010.inv()
                }

                5 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000000020.inv()
                }

                6 -> {
                    rawLocation = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000000040.inv()
                }

                7 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000000080.inv()
                }

                8 -> {
                    stateAbbrev = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000000100.inv()
                }

                9 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000000200.inv()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFC00 has the low ten bits clear, meaning every field appeared. For example, an
        // object with only groupId and name leaves bits 0x4 and 0x10 clear but eight others set,
        // so it falls through.
        if (mask == 0xFFFFFC00.toInt()) {
            return GroupDto(
                avatarUrl,
                availableActions,
                groupId,
                kind,
                name,
                token,
                rawLocation,
                city,
                stateAbbrev,
                email
            )
        }

        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            // The parameter list must mirror the synthetic constructor: ten field types, then the
            // primitive int mask, then the marker type; any mismatch fails the lookup.
            constructorRef = GroupDto::class.java.getDeclaredConstructor(
                String::class.java,
                AvailableGroupActionsDto::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )

            this.constructorRef = constructorRef
        }

        // The trailing null fills the marker parameter. Because every default is null, unseen
        // fields end up null on either path.
        return constructorRef.newInstance(
            avatarUrl,
            availableActions,
            groupId,
            kind,
            name,
            token,
            rawLocation,
            city,
            stateAbbrev,
            email,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: GroupDto?) {
        // Refuses a null object; nullable writing must go through a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Null field values are passed to the child adapters rather than skipped by this method.
        writer.beginObject()
        writer.name("avatarUrl")
        nullableStringAdapter.toJson(writer, value_.avatarUrl)

        writer.name("availableActions")
        nullableAvailableGroupActionsDtoAdapter.toJson(writer, value_.availableActions)

        writer.name("groupId")
        nullableIntAdapter.toJson(writer, value_.groupId)

        writer.name("kind")
        nullableStringAdapter.toJson(writer, value_.kind)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)

        writer.name("rawLocation")
        nullableStringAdapter.toJson(writer, value_.rawLocation)

        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)

        writer.name("stateAbbrev")
        nullableStringAdapter.toJson(writer, value_.stateAbbrev)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)

        writer.endObject()
    }
}

private fun String.buildString(): String {
    // 21 + 8 + 1 characters gives the initial capacity of 30.
    val sb = StringBuilder(30)
    sb.append("GeneratedJsonAdapter(")
    sb.append("GroupDto")
    sb.append(')')
    return sb.toString()
}
