/*
 * Converts GetDeviceCloudResourcesRequestDto to and from a JSON object with one key, resourceIds,
 * and hands the list itself to a Moshi list-of-String adapter. fromJson uses a bitmask to record
 * whether that key appeared. It then either calls the constructor directly or calls Kotlin's
 * synthetic defaults constructor, which is found by reflection on first use and cached in
 * constructorRef.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetDeviceCloudResourcesRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetDeviceCloudResourcesRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceIds")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "resourceIds")

  @Volatile
  private var constructorRef: Constructor<GetDeviceCloudResourcesRequestDto>? = null

  /**
   * The capacity of 55 is the exact output length: 21 characters for the prefix, 33 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("GetDeviceCloudResourcesRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetDeviceCloudResourcesRequestDto {
    var resourceIds: List<String>? = null
    // A set bit 0 means resourceIds was not read and must take its declared default; -1 starts
    // with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourceIds = nullableListOfStringAdapter.fromJson(reader)
          // This clears bit 0 even when the JSON value is null, so an explicit null is kept rather
          // than replaced by the default; a repeated key keeps its last value.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      GetDeviceCloudResourcesRequestDto(
          resourceIds = resourceIds
      )
    } else {
      // The key was absent, so the synthetic constructor receives the list, the mask and a marker,
      // and substitutes the default for each set bit.
      val localConstructor: Constructor<GetDeviceCloudResourcesRequestDto> =
          this.constructorRef ?:
              GetDeviceCloudResourcesRequestDto::class.java.getDeclaredConstructor(
          *arrayOf<Class<*>>(List::class.java, Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER!!)).also { this.constructorRef = it }
      localConstructor.newInstance(
          resourceIds,
          mask0,
          null
      )
    }
  }

  /**
   * The resourceIds name is always written; whether a null list comes out as null or drops the key
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: GetDeviceCloudResourcesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceIds")
    nullableListOfStringAdapter.toJson(writer, value_.resourceIds)
    writer.endObject()
  }
}
