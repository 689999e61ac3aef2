/*
 * Converts GetRecordBatchResponseDto to and from a JSON object with a single results key. Its
 * items are handled by a delegate list adapter. fromJson tracks in one mask bit whether results
 * appeared, and ignores any other key. When results is missing, the cached defaults constructor
 * fills it in. toJson writes the one property back.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetRecordBatchResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetRecordBatchResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val nullableListOfBatchRecordDtoAdapter: JsonAdapter<List<BatchRecordDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BatchRecordDto::class.java),
      emptySet(), "results")

  @Volatile
  private var constructorRef: Constructor<GetRecordBatchResponseDto>? = null

  /**
   * 21 prefix characters plus 25 for the class name plus the bracket make exactly 47.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GetRecordBatchResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetRecordBatchResponseDto {
    var results: List<BatchRecordDto>? = null
    // Each bit still set marks a property that keeps its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = nullableListOfBatchRecordDtoAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 1 cleared is -2, which is reached only when a results key was read.
    return if (mask0 == -2) {
      GetRecordBatchResponseDto(
        results = results
      )
    } else {
      val localConstructor: Constructor<GetRecordBatchResponseDto> =
          this.constructorRef ?: GetRecordBatchResponseDto::class.java.getDeclaredConstructor(
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Here mask0 is still -1, so the defaults constructor gives results its null default.
      localConstructor.newInstance(
          results,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetRecordBatchResponseDto?) {
    if (value_ == null) {
      // Thrown for a null value; wrapping in nullSafe lets null pass instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfBatchRecordDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
