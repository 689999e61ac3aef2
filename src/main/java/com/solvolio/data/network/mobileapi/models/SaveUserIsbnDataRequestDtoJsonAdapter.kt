/*
 * Converts SaveUserIsbnDataRequestDto to and from a JSON object with Moshi. fromJson reads names
 * in any order, sends isbn to a String adapter and reason to the adapter for UserIsbnDataReason,
 * and skips unknown names. The isbn rule is checked twice. An explicit null fails at once, while a
 * missing name fails only when the object is built after endObject.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveUserIsbnDataRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SaveUserIsbnDataRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isbn", "reason")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "isbn")

    private val userIsbnDataReasonAdapter: JsonAdapter<UserIsbnDataReason?> =
        moshi.adapter(UserIsbnDataReason::class.java, emptySet(), "reason")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SaveUserIsbnDataRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SaveUserIsbnDataRequestDto {
        var isbn: String? = null
        var reason: UserIsbnDataReason? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isbn = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isbn", "isbn", reader)
                1 -> reason = userIsbnDataReasonAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SaveUserIsbnDataRequestDto(
            isbn = isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
            reason = reason
        )
    }

    override fun toJson(writer: JsonWriter, value_: SaveUserIsbnDataRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isbn")
        stringAdapter.toJson(writer, value_.isbn)
        writer.name("reason")
        userIsbnDataReasonAdapter.toJson(writer, value_.reason)
        writer.endObject()
    }
}
