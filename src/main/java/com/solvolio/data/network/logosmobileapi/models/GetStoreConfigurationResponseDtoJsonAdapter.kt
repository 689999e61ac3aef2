/*
 * Reads and writes GetStoreConfigurationResponseDto, handing its single required configuration key
 * to a StoreConfigurationDto adapter. There are no defaulted parameters, so fromJson needs no mask
 * or reflective constructor and calls the constructor directly.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.solvolio.data.network.mobileapi.models.*

public class GetStoreConfigurationResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetStoreConfigurationResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("configuration")

  private val storeConfigurationDtoAdapter: JsonAdapter<StoreConfigurationDto> =
      moshi.adapter(StoreConfigurationDto::class.java, emptySet(), "configuration")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("GetStoreConfigurationResponseDto").append(')')
   }

  override fun fromJson(reader: JsonReader): GetStoreConfigurationResponseDto {
    var configuration: StoreConfigurationDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for configuration throws immediately, while unknown keys go to the -1 branch
        // and are skipped.
        0 -> configuration = storeConfigurationDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("configuration", "configuration", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, missingProperty is thrown only after the object has been fully
    // consumed.
    return GetStoreConfigurationResponseDto(
      configuration = configuration ?:
          throw Util.missingProperty("configuration", "configuration", reader)
    )
  }

  // Null DTOs are refused; wrap this adapter with nullSafe to write JSON null.
  override fun toJson(writer: JsonWriter, value_: GetStoreConfigurationResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("configuration")
    storeConfigurationDtoAdapter.toJson(writer, value_.configuration)
    writer.endObject()
  }
}
