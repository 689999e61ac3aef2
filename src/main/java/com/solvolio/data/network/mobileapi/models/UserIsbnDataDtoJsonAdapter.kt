/*
 * Reads and writes UserIsbnDataDto as a JSON object with three keys through Moshi. fromJson routes
 * each key by its index in options. It reuses one String adapter for isbn and lastModified and
 * passes reason to the enum adapter Moshi supplies. toJson writes the three keys in the same
 * order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserIsbnDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserIsbnDataDto>() {
    /**
     * The index order must match the when branches: isbn is 0, reason is 1 and lastModified is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isbn", "reason", "lastModified")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "isbn")

    /**
     * An unrecognized reason string fails inside this adapter, because the -1 branch only handles
     * unknown key names.
     */
    private val nullableUserIsbnDataReasonAdapter: JsonAdapter<UserIsbnDataReason?> =
        moshi.adapter(UserIsbnDataReason::class.java, emptySet(), "reason")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserIsbnDataDto)"
    }

    override fun fromJson(reader: JsonReader): UserIsbnDataDto {
        // An absent key leaves its local null, so the matching property is null.
        var isbn: String? = null
        var reason: UserIsbnDataReason? = null
        var lastModified: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value resumes the loop at the next key.
                    reader.skipValue()
                }

                0 -> isbn = this.nullableStringAdapter.fromJson(reader)
                1 -> reason = this.nullableUserIsbnDataReasonAdapter.fromJson(reader)
                2 -> lastModified = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return UserIsbnDataDto(
            isbn = isbn,
            reason = reason,
            lastModified = lastModified,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserIsbnDataDto?) {
        // A null DTO throws; writing a nullable value requires the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isbn")
        this.nullableStringAdapter.toJson(writer, value_.isbn)
        writer.name("reason")
        this.nullableUserIsbnDataReasonAdapter.toJson(writer, value_.reason)
        writer.name("lastModified")
        this.nullableStringAdapter.toJson(writer, value_.lastModified)
        writer.endObject()
    }
}
