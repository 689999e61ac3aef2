/*
 * Converts GroupInfoList to and from a JSON object whose only key, groupList, holds an array of
 * GroupInfo objects. Element conversion is delegated to the adapter Moshi supplies for
 * List<GroupInfo>, so each element follows the GroupInfo rules. Reading skips unknown keys and
 * throws if groupList is absent or null; writing rejects a null value.
 */
package com.solvolio.utility.group

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [GroupInfoList], written in the form of a generated adapter.
 */
public class GroupInfoListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupInfoList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groupList")

    /**
     * Built as a parameterized List type so Moshi resolves an element adapter for GroupInfo.
     */
    private val listOfGroupInfoAdapter: JsonAdapter<List<GroupInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GroupInfo::class.java),
        emptySet(), "groupList")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GroupInfoList").append(')')
    }

    override fun fromJson(reader: JsonReader): GroupInfoList {
        var groupList: List<GroupInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If groupList appears twice, the second array replaces the first.
                0 -> groupList = listOfGroupInfoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("groupList", "groupList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing groupList throws only after the whole object has been read.
        return GroupInfoList(
            groupList = groupList ?: throw Util.missingProperty("groupList", "groupList",
                reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: GroupInfoList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupList")
        listOfGroupInfoAdapter.toJson(writer, value_.groupList)
        writer.endObject()
    }
}
