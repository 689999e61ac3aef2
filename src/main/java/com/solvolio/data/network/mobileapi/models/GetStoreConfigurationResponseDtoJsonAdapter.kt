/*
 * Converts GetStoreConfigurationResponseDto to and from a JSON object whose only recognized key is
 * configuration, and hands the nested value to the StoreConfigurationDto adapter taken from Moshi.
 * Reading skips unknown keys and requires configuration to be present and non-null; writing emits
 * that single key.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetStoreConfigurationResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetStoreConfigurationResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "configuration"
    )

    private val storeConfigurationDtoAdapter: JsonAdapter<StoreConfigurationDto> = moshi.adapter(
        StoreConfigurationDto::class.java,
        emptySet(),
        "configuration"
    )

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GetStoreConfigurationResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetStoreConfigurationResponseDto {
        reader.beginObject()
        var configuration: StoreConfigurationDto? = null
        while (reader.hasNext()) {
            // Index 0 is configuration; -1 is any other key, and its name and value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null throws unexpectedNull, while a missing key is caught after
                    // the loop by missingProperty; a repeated key keeps the last value.
                    configuration = storeConfigurationDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("configuration", "configuration", reader)
                }
            }
        }
        reader.endObject()
        return GetStoreConfigurationResponseDto(
            configuration = configuration ?: throw Util.missingProperty("configuration",
                "configuration", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: GetStoreConfigurationResponseDto?) {
        // This adapter cannot write a null DTO; the adapter must be wrapped with nullSafe() to
        // write one.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("configuration")
        storeConfigurationDtoAdapter.toJson(writer, `value`.configuration)
        writer.endObject()
    }
}
