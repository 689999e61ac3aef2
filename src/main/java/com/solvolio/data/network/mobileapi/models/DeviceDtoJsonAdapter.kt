/*
 * Reads and writes DeviceDto as a JSON object with Moshi. All three properties are required and
 * have no defaults, so fromJson needs no bit mask or reflective constructor. It collects the
 * values into nullable locals, skips unknown keys and calls the constructor directly. A missing
 * key or a JSON null for any property throws.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DeviceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceDto>() {
    /**
     * selectName maps id, name and applications to 0, 1 and 2 and any other key to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "applications")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Asks Moshi for an adapter of the parameterized type List<Application>, so each element is
     * parsed by the adapter registered for Application.
     */
    private val listOfApplicationAdapter: JsonAdapter<List<Application>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Application::class.java),
            emptySet(),
            "applications",
        )

    override fun fromJson(reader: JsonReader): DeviceDto {
        var id: String? = null
        var name: String? = null
        var applications: List<Application>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value; a JSON null throws immediately.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 ->
                    applications =
                        listOfApplicationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("applications", "applications", reader)
            }
        }
        reader.endObject()
        // Any key that never appeared is still null here and throws a missing-property error
        // naming it.
        return DeviceDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            applications = applications ?: throw Util.missingProperty("applications", "applications", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceDto?,
    ) {
        // Null input is rejected; a nullSafe wrapper is needed for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("applications")
        listOfApplicationAdapter.toJson(writer, value_.applications)
        writer.endObject()
    }

    /**
     * 31 is the exact output length: 21 prefix characters, 9 for the class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("DeviceDto").append(')')
    }
}
