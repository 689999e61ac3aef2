/*
 * Converts a UserList to and from a JSON object whose only recognised key is "userList", and hands
 * the array itself to a Moshi adapter for List<User>. Reading skips any other key and fails if
 * "userList" is absent or null. Writing always emits exactly that one key.
 */
package com.solvolio.commonlogos.prayers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserListJsonAdapter(moshi: Moshi) : JsonAdapter<UserList>() {
    /**
     * selectName returns 0 for "userList" and -1 for any other key, and the when below branches on
     * that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userList")
    private val listOfUserAdapter: JsonAdapter<List<User>> = moshi
        .adapter(Types.newParameterizedType(List::class.java, User::class.java), emptySet(), "userList")

    override fun fromJson(reader: JsonReader): UserList {
        reader.beginObject()
        var userList: List<User>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws here instead of leaving userList unset; if the key repeats,
                // the later value replaces the earlier one.
                0 -> userList = this.listOfUserAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userList", "userList", reader)
                else -> Unit
            }
        }
        reader.endObject()

        // The missing-property check runs only after the whole object has been consumed, so an
        // absent key is reported at the object's end.
        return UserList(
            userList = userList ?: throw Util.missingProperty("userList", "userList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserList?) {
         if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
         writer.beginObject()
        writer.name("userList")
        this.listOfUserAdapter.toJson(writer, value.userList)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(30)
            .append("GeneratedJsonAdapter(").append("UserList").append(')')
            .toString()
    }
}
