/*
 * Maps GetSyncServerInfoResponseDto to a JSON object with serverId and a previous list of
 * SyncServerInfoDto, each through its own adapter from Moshi. Reading records in mask0 which of
 * the two keys arrived. It builds the object directly when both did, otherwise through the
 * default-argument constructor found by reflection and cached in constructorRef. Writing always
 * emits serverId and then previous; whether null values appear depends on the writer's
 * serializeNulls setting.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetSyncServerInfoResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSyncServerInfoResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("serverId", "previous")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "serverId")

  /**
   * Built from a parameterized List type, so each element goes through the SyncServerInfoDto
   * adapter that Moshi provides.
   */
  private val nullableListOfSyncServerInfoDtoAdapter: JsonAdapter<List<SyncServerInfoDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SyncServerInfoDto::class.java),
      emptySet(), "previous")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetSyncServerInfoResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetSyncServerInfoResponseDto {
    var serverId: String? = null
    var previous: List<SyncServerInfoDto>? = null
    // Bit 0 stands for serverId and bit 1 for previous, and a cleared bit means the key was read.
    // For example, {"previous":[]} yields 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // serverId
          serverId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // previous
          previous = nullableListOfSyncServerInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters were present; invoke the constructor directly.
      GetSyncServerInfoResponseDto(
        serverId = serverId,
        previous = previous
      )
    } else {
      // At least one parameter is not set, use default constructor with a mask and default
      // values.
      val localConstructor: Constructor<GetSyncServerInfoResponseDto> = this.constructorRef ?:
          GetSyncServerInfoResponseDto::class.java.getDeclaredConstructor(*arrayOf(
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER))
          .also { this.constructorRef = it }
      // With mask 0xfffffffd, the set bit 0 makes serverId take its default null while previous
      // keeps the parsed list.
      localConstructor.newInstance(serverId, previous, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetSyncServerInfoResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serverId")
    nullableStringAdapter.toJson(writer, value_.serverId)
    writer.name("previous")
    nullableListOfSyncServerInfoDtoAdapter.toJson(writer, value_.previous)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<GetSyncServerInfoResponseDto>? = null
}
