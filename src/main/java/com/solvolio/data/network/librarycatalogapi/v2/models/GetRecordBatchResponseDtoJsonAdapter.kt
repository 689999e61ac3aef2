/*
 * Converts GetRecordBatchResponseDto to and from JSON with Moshi, handing the results list to an
 * adapter built from the Moshi instance. fromJson records which fields appeared in a bitmask, then
 * calls the primary constructor if all were seen or a cached reflective defaults constructor
 * otherwise.
 */
package com.solvolio.data.network.librarycatalogapi.v2.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.librarycatalogapi.models.*

class GetRecordBatchResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetRecordBatchResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val nullableListOfBatchRecordDtoAdapter: JsonAdapter<List<BatchRecordDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BatchRecordDto::class.java),
      emptySet(), "results")

  @Volatile
  private var constructorRef: Constructor<GetRecordBatchResponseDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"GetRecordBatchResponseDto"})"

  override fun fromJson(reader: JsonReader): GetRecordBatchResponseDto {
    var results: List<BatchRecordDto>? = null
    // mask0 starts with every bit set; a set bit 0 at the end means results never appeared and
    // needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = nullableListOfBatchRecordDtoAdapter.fromJson(reader)
          // Clearing bit 0 marks results as read, e.g. -1 becomes 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means results was read, even as JSON null, so the primary constructor can take it
    // directly.
    return if (mask0 == 0xfffffffe.toInt()) {
      GetRecordBatchResponseDto(
          results = results
      )
    } else {
      val localConstructor: Constructor<GetRecordBatchResponseDto> =
          this.constructorRef ?: GetRecordBatchResponseDto::class.java.getDeclaredConstructor(
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The synthetic constructor applies Kotlin's declared default for each parameter whose mask
      // bit is still set; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          results,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetRecordBatchResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfBatchRecordDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
