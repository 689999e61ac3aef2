/*
 * Converts FactbookDataSettingsDto to and from a JSON object with two optional keys,
 * groupDataLimit and kinds. Unlike the required-field adapters, fromJson accepts both an explicit
 * null and a missing key and leaves the field null in either case. An empty object therefore
 * yields a DTO with both fields null. toJson always names both keys and passes nulls through to
 * the delegates.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FactbookDataSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FactbookDataSettingsDto>() {
    private val options = JsonReader.Options.of("groupDataLimit", "kinds")
    /**
     * The boxed Integer type lets this adapter return null for a JSON null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "groupDataLimit")
    /**
     * The parameterized List type makes Moshi resolve an element adapter for
     * FactbookDataGroupKind.
     */
    private val nullableListOfFactbookDataGroupKindAdapter = moshi.adapter<List<FactbookDataGroupKind>>(Types.newParameterizedType(List::class.java, FactbookDataGroupKind::class.java), emptySet(), "kinds")

    override fun toString(): String {
        // 45 is 21 characters of prefix, 23 of class name and 1 parenthesis.
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("FactbookDataSettingsDto")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): FactbookDataSettingsDto {
        var groupDataLimit: Int? = null
        var kinds: List<FactbookDataGroupKind>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check applies, so a null value simply keeps the field null. A
                    // repeated key overwrites the earlier value.
                    groupDataLimit = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    kinds = nullableListOfFactbookDataGroupKindAdapter.fromJson(reader)
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FactbookDataSettingsDto(
            groupDataLimit = groupDataLimit,
            kinds = kinds
        )
    }

    override fun toJson(writer: JsonWriter, value_: FactbookDataSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupDataLimit")
        // Whether a null field is written or dropped depends on the writer's serializeNulls
        // setting.
        nullableIntAdapter.toJson(writer, value_.groupDataLimit)
        writer.name("kinds")
        nullableListOfFactbookDataGroupKindAdapter.toJson(writer, value_.kinds)
        writer.endObject()
    }
}
