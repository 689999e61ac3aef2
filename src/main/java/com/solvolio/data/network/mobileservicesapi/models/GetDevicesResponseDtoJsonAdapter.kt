/*
 * Converts GetDevicesResponseDto to and from JSON, handing the list to a Moshi adapter for a list
 * of DeviceDto. Because devices has no default, fromJson needs no mask or reflective constructor.
 * It calls the constructor directly after the loop and fails if the key never appeared.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetDevicesResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetDevicesResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("devices")

    private val listOfDeviceDtoAdapter: JsonAdapter<List<DeviceDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DeviceDto::class.java),
            emptySet(),
            "devices",
        )

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(")
            append("GetDevicesResponseDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): GetDevicesResponseDto {
        reader.beginObject()
        // Stays null until the devices key is read; a later duplicate key overwrites the earlier
        // value.
        var devices: List<DeviceDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected here, which is separate from a missing
                    // key, handled after the loop.
                    devices =
                        listOfDeviceDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("devices", "devices", reader)
                }
            }
        }
        reader.endObject()
        // A missing devices key raises a missing-property error; unknown keys were already
        // skipped.
        return GetDevicesResponseDto(
            devices ?: throw Util.missingProperty("devices", "devices", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GetDevicesResponseDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("devices")
        listOfDeviceDtoAdapter.toJson(writer, value_.devices)
        writer.endObject()
    }
}
