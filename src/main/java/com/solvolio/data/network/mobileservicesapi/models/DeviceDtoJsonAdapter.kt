/*
 * Moshi-generated adapter for DeviceDto. fromJson collects id, name and applicationNames in
 * whatever order they arrive and skips unknown keys. It constructs the DTO only after endObject,
 * failing if any of the three is null or missing. toJson writes them back in declaration order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class DeviceDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceDto>() {
  /**
   * Positions 0 to 2 are the when-branch numbers used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "applicationNames")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Types.newParameterizedType builds the List<String> type so that Moshi selects a list adapter
   * whose elements go through its String adapter.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "applicationNames")

  /**
   * Capacity 31 is the exact length: 21 prefix characters, 9 for DeviceDto and 1 parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("DeviceDto").append(')')
  }

  override fun fromJson(reader: JsonReader): DeviceDto {
    var id: String? = null
    var name: String? = null
    var applicationNames: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // An empty array is accepted as an empty list; only a null value is rejected.
        2 -> applicationNames = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("applicationNames", "applicationNames", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each Elvis throw reports a key that never appeared in the object.
    return DeviceDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        applicationNames = applicationNames ?: throw Util.missingProperty("applicationNames",
            "applicationNames", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("applicationNames")
    listOfStringAdapter.toJson(writer, value_.applicationNames)
    writer.endObject()
  }
}
