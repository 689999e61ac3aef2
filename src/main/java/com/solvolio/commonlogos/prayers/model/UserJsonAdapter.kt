/*
 * Converts User to and from JSON with Moshi. fromJson reads the object's fields by matching their
 * names against a fixed option list, keeps the last value seen for each field, and after the
 * object ends checks that userId was present. toJson writes the three fields in a fixed order.
 * Both string adapters come from the Moshi instance passed in.
 */
package com.solvolio.commonlogos.prayers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User>() {

    /**
     * The order here sets the indexes that selectName returns: userId is 0, userName is 1 and
     * avatarUrl is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userId",
        "userName",
        "avatarUrl"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "userName"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "userId"
    )

    override fun toString(): String {
        return StringBuilder(26).apply {
            append("GeneratedJsonAdapter(").apply {
                append("User")
                append(')')
            }
        }.toString()
    }

    override fun fromJson(reader: JsonReader): User {
        val _reader = reader
        _reader.beginObject()
        var userId: String? = null
        var userName: String? = null
        var avatarUrl: String? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for userId fails here, whereas an absent userId fails
                    // only after the object has ended.
                    userId = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "userId", "userId", _reader
                    )
                }

                1 -> {
                    userName = nullableStringAdapter.fromJson(_reader)
                }

                2 -> {
                    avatarUrl = nullableStringAdapter.fromJson(_reader)
                }

                -1 -> {
                    // Unknown names give -1; both the name and its value are skipped so reading
                    // continues with the next field.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }

        _reader.endObject()
        // missingProperty applies only when no userId field appeared at all; the optional fields
        // simply stay null.
        return User(
            userId = userId ?: throw Util.missingProperty("userId", "userId", _reader),
            userName = userName,
            avatarUrl = avatarUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("userName")
        nullableStringAdapter.toJson(writer, value_.userName)
        writer.name("avatarUrl")
        nullableStringAdapter.toJson(writer, value_.avatarUrl)
        writer.endObject()
    }
}
