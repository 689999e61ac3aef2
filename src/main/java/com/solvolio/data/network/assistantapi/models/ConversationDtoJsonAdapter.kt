/*
 * Converts ConversationDto to and from JSON with five optional keys. fromJson scans the object and
 * sends each recognised key to a String, Date or MessageDto adapter, all taken from the Moshi
 * instance at construction. Any key that is absent or null stays null, so no missing-property
 * error can occur. toJson writes all five keys in a fixed order and delegates the nested
 * firstMessage to the MessageDto adapter.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

@Suppress("UNUSED_PARAMETER")
class ConversationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationDto>() {
    /**
     * Indexes 0 to 4 match the when branches in fromJson, so adding a property means extending
     * both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "created", "updated", "firstMessage")

    /**
     * Shared by id and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Date is not one of Moshi's built-in types, so the Moshi passed in must have a Date adapter
     * registered. created and updated both use this one adapter and therefore one date format.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "created")

    private val nullableMessageDtoAdapter: JsonAdapter<MessageDto?> =
        moshi.adapter(MessageDto::class.java, emptySet(), "firstMessage")

    /**
     * 37 is the exact length: 21 for the prefix, 15 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(")
            append("ConversationDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ConversationDto {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var created: Date? = null
        var updated: Date? = null
        var firstMessage: MessageDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key keeps its last value, and a JSON null simply leaves the property
                // null.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> created = nullableDateAdapter.fromJson(reader)
                3 -> updated = nullableDateAdapter.fromJson(reader)
                4 -> firstMessage = nullableMessageDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property is passed explicitly, so an absent key gives null, the same as the
        // constructor defaults.
        return ConversationDto(
            id = id,
            title = title,
            created = created,
            updated = updated,
            firstMessage = firstMessage,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConversationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties are still named here, and whether a name with a null value reaches the
        // output depends on the writer's serializeNulls setting.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("created")
        nullableDateAdapter.toJson(writer, value_.created)
        writer.name("updated")
        nullableDateAdapter.toJson(writer, value_.updated)
        writer.name("firstMessage")
        nullableMessageDtoAdapter.toJson(writer, value_.firstMessage)
        writer.endObject()
    }
}
