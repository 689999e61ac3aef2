/*
 * Reads and writes GetDevicesResponseDto as a JSON object with one required key, "devices", a list
 * of DeviceDto handled by a list adapter from Moshi. The field has no default to fall back on, so
 * fromJson throws when the key holds null or never appears. For the same reason, this adapter has
 * no bit mask and no reflective constructor path. Unknown keys are skipped along with their
 * values.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetDevicesResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetDevicesResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("devices")

    private val devicesAdapter: JsonAdapter<List<DeviceDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DeviceDto::class.java),
            emptySet(), "devices")

    /**
     * Capacity 43 is 21 for the prefix, 21 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("GetDevicesResponseDto").append(')')
         }

    override fun fromJson(reader: JsonReader): GetDevicesResponseDto {
        var devices: List<DeviceDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list throws here; a repeated key keeps the last list read.
                0 -> devices = devicesAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("devices", "devices", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null here means the key never appeared, so missingProperty throws.
        return GetDevicesResponseDto(
            devices = devices ?: throw Util.missingProperty("devices", "devices", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetDevicesResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("devices")
        devicesAdapter.toJson(writer, value_.devices)
        writer.endObject()
    }
}
