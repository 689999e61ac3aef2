/*
 * Reads and writes CreateSyncItemsResponseDto as a JSON object whose only recognized key is
 * "results", passing each list element to a ServiceResult<SyncItemDto> adapter. Other keys are
 * skipped. A missing key leaves the default in place through the reflective constructor path.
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

internal class CreateSyncItemsResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateSyncItemsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val nullableListOfServiceResultOfSyncItemDtoAdapter:
      JsonAdapter<List<ServiceResult<SyncItemDto>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(ServiceResult::class.java, SyncItemDto::class.java)), emptySet(),
      "results")

  @Volatile
  private var constructorRef: Constructor<CreateSyncItemsResponseDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CreateSyncItemsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): CreateSyncItemsResponseDto {
    var result: List<ServiceResult<SyncItemDto>>? = null
    // If mask0 is still -1 after the loop, "results" never appeared; if it is ~1, it did.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for an exact "results" and -1 for any other name, including the same
      // word in a different case.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here yields a null list but still clears the bit, so the direct
          // constructor call receives that null.
          result = nullableListOfServiceResultOfSyncItemDtoAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0x1.inv()) {
      CreateSyncItemsResponseDto(
          results = result
      )
    } else {
      // Looked up once and stored in constructorRef, so later objects that lack the key reuse it.
      val localConstructor: Constructor<CreateSyncItemsResponseDto> = this.constructorRef ?:
          CreateSyncItemsResponseDto::class.java.getDeclaredConstructor(List::class.java,
          kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker slot.
      localConstructor.newInstance(
          result,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateSyncItemsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfServiceResultOfSyncItemDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
