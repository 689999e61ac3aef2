/*
 * Converts Group objects to and from JSON with Moshi. Each field is handed to a per-type delegate
 * adapter that is built once in the constructor. Reading matches keys by index against a fixed
 * name table and keeps each value in a local that starts at Group's default; the Group is built
 * only after the object closes. Writing emits all twenty keys in table order. A JSON null is
 * refused only for groupId and isPinned.
 */
package com.solvolio.documents.contracts.accounts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only during construction to look up the delegate adapters.
 */
class GroupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Group>() {
    /**
     * selectName returns a key's position in this list, so the numbered branches in fromJson must
     * match this order exactly; a new key needs a branch with the next index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "groupId",
            "name",
            "description",
            "token",
            "searchName",
            "avatarUrl",
            "avatarUrlLarge",
            "kind",
            "privacy",
            "availableActions",
            "membership",
            "createdByUserId",
            "rawLocation",
            "latitude",
            "longitude",
            "memberCount",
            "followerCount",
            "dateCreated",
            "dateModified",
            "isPinned",
        )

    /**
     * The third argument only labels the property in lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "groupId")

    /**
     * This single instance serves every String? field, even though its label says "name".
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableAvailableActionsDtoAdapter: JsonAdapter<AvailableActionsDto?> =
        moshi.adapter(AvailableActionsDto::class.java, emptySet(), "availableActions")

    /**
     * newParameterizedType builds the full List<String> type so Moshi resolves a collection
     * adapter with String elements rather than a raw list.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "membership",
        )

    /**
     * javaObjectType asks for the boxed Double, whose adapter can return null; the primitive type
     * would not allow that.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "memberCount")

    /**
     * The primitive boolean adapter backs a non-null property, so fromJson rejects null for it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isPinned")

    /**
     * The capacity 27 equals the length of the text built here: 21 + 5 + 1 characters.
     */
    override fun toString(): String =
        StringBuilder(27).apply { append("GeneratedJsonAdapter(").append("Group").append(')') }.toString()

    /**
     * Keys may come in any order; a repeated key keeps its last value, and a missing key keeps the
     * default below.
     */
    override fun fromJson(reader: JsonReader): Group {
        // These locals match Group's constructor defaults, so reading {} yields a Group equal to
        // Group().
        var groupId: Int = 0
        var name: String? = null
        var description: String? = null
        var token: String? = null
        var searchName: String? = null
        var avatarUrl: String? = null
        var avatarUrlLarge: String? = null
        var kind: String? = null
        var privacy: String? = null
        var availableActions: AvailableActionsDto? = null
        var membership: List<String>? = null
        var createdByUserId: String? = null
        var rawLocation: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var memberCount: Int? = null
        var followerCount: Int? = null
        var dateCreated: String? = null
        var dateModified: String? = null
        var isPinned: Boolean = false
        // This fails unless the next token is an object, so a JSON null for the whole Group throws
        // here.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a name not in options, leaving that name unread for the
            // branch below.
            when (reader.selectName(options)) {
                // For a JSON null, this throws a JsonDataException naming groupId and the reader
                // path, rather than keeping 0.
                0 -> groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> token = nullableStringAdapter.fromJson(reader)
                4 -> searchName = nullableStringAdapter.fromJson(reader)
                5 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                6 -> avatarUrlLarge = nullableStringAdapter.fromJson(reader)
                7 -> kind = nullableStringAdapter.fromJson(reader)
                8 -> privacy = nullableStringAdapter.fromJson(reader)
                9 -> availableActions = nullableAvailableActionsDtoAdapter.fromJson(reader)
                10 -> membership = nullableListOfStringAdapter.fromJson(reader)
                11 -> createdByUserId = nullableStringAdapter.fromJson(reader)
                12 -> rawLocation = nullableStringAdapter.fromJson(reader)
                13 -> latitude = nullableDoubleAdapter.fromJson(reader)
                14 -> longitude = nullableDoubleAdapter.fromJson(reader)
                15 -> memberCount = nullableIntAdapter.fromJson(reader)
                16 -> followerCount = nullableIntAdapter.fromJson(reader)
                17 -> dateCreated = nullableStringAdapter.fromJson(reader)
                18 -> dateModified = nullableStringAdapter.fromJson(reader)
                19 -> isPinned = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPinned", "isPinned", reader)
                -1 -> {
                    // Both the name and its value are consumed, so {"extra":1} is ignored, unless
                    // the reader is set to fail on unknown names.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional in Group's declared order. Reordering Group's properties
        // without this call would silently swap same-typed values such as name and description.
        return Group(groupId, name, description, token, searchName, avatarUrl, avatarUrlLarge, kind,
                privacy, availableActions, membership, createdByUserId, rawLocation, latitude, longitude,
                memberCount, followerCount, dateCreated, dateModified, isPinned)
    }

    override fun toJson(writer: JsonWriter, value_: Group?) {
        // This adapter always writes an object, so a null Group is refused; nullSafe() is needed
        // to emit JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Key spellings match options, so output read back through fromJson gives an equal Group.
        writer.beginObject()
        writer.name("groupId")
        intAdapter.toJson(writer, value_.groupId)
        writer.name("name")
        // For null fields the delegate writes a JSON null; the writer's serializeNulls setting
        // decides whether that key appears at all.
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("searchName")
        nullableStringAdapter.toJson(writer, value_.searchName)
        writer.name("avatarUrl")
        nullableStringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("avatarUrlLarge")
        nullableStringAdapter.toJson(writer, value_.avatarUrlLarge)
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value_.kind)
        writer.name("privacy")
        nullableStringAdapter.toJson(writer, value_.privacy)
        writer.name("availableActions")
        nullableAvailableActionsDtoAdapter.toJson(writer, value_.availableActions)
        writer.name("membership")
        nullableListOfStringAdapter.toJson(writer, value_.membership)
        writer.name("createdByUserId")
        nullableStringAdapter.toJson(writer, value_.createdByUserId)
        writer.name("rawLocation")
        nullableStringAdapter.toJson(writer, value_.rawLocation)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("memberCount")
        nullableIntAdapter.toJson(writer, value_.memberCount)
        writer.name("followerCount")
        nullableIntAdapter.toJson(writer, value_.followerCount)
        writer.name("dateCreated")
        nullableStringAdapter.toJson(writer, value_.dateCreated)
        writer.name("dateModified")
        nullableStringAdapter.toJson(writer, value_.dateModified)
        writer.name("isPinned")
        // isPinned is non-null, so it is always written as true or false.
        booleanAdapter.toJson(writer, value_.isPinned)
        writer.endObject()
    }
}
