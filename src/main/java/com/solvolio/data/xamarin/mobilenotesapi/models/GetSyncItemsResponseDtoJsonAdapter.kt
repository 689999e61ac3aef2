/*
 * Reads and writes GetSyncItemsResponseDto as a JSON object with one key, results, whose list of
 * ServiceResult<SyncItemDto> is handled by a single parameterized adapter from Moshi. fromJson
 * tracks with a one-bit mask whether results appeared. It then picks either the plain constructor
 * or a default-argument constructor found by reflection and cached in constructorRef. toJson
 * writes the results key and its list.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetSyncItemsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSyncItemsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  /**
   * The List type wraps ServiceResult<SyncItemDto>, so Moshi resolves an element adapter for that
   * exact parameterized type.
   */
  private val nullableListOfServiceResultOfSyncItemDtoAdapter:
      JsonAdapter<List<ServiceResult<SyncItemDto>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(ServiceResult::class.java, SyncItemDto::class.java)),
      emptySet(), "results")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GetSyncItemsResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetSyncItemsResponseDto {
    var results: List<ServiceResult<SyncItemDto>>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // results
          results = nullableListOfServiceResultOfSyncItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared, meaning results was read, even if it was JSON
    // null. An absent key leaves the mask at -1, and the default constructor supplies null.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters were present; invoke the constructor directly.
      GetSyncItemsResponseDto(
        results = results
      )
    } else {
      // At least one parameter is not set, use default constructor with a mask and default
      // values.
      val localConstructor: Constructor<GetSyncItemsResponseDto> = this.constructorRef ?:
          GetSyncItemsResponseDto::class.java.getDeclaredConstructor(*arrayOf(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER))
          .also { this.constructorRef = it }
      // Arguments follow the declared parameter, then the mask, then null for the marker
      // parameter.
      localConstructor.newInstance(results, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetSyncItemsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfServiceResultOfSyncItemDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }

  /**
   * Concurrent first calls may each look up the constructor; the volatile write makes whichever
   * one is stored visible to later calls.
   */
  @Volatile
  private var constructorRef: Constructor<GetSyncItemsResponseDto>? = null
}
