/*
 * Converts GetInformationCardBatchResponseDto to and from JSON with Moshi, passing the single
 * "results" field to a nested adapter for a list of ServiceResult<InformationCardDto>. While
 * reading, a bitmask records whether "results" appeared. The object is then built with the plain
 * constructor, or with a defaults constructor found by reflection and cached. Writing always emits
 * the "results" key, even when its value is null.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.solvolio.data.network.ServiceResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*

@Suppress("unused")
class GetInformationCardBatchResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetInformationCardBatchResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val nullableListOfServiceResultOfInformationCardDtoAdapter:
      JsonAdapter<List<ServiceResult<InformationCardDto>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(ServiceResult::class.java,
      InformationCardDto::class.java)), emptySet(), "results")

  @Volatile
  private var constructorRef: Constructor<GetInformationCardBatchResponseDto>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("GetInformationCardBatchResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetInformationCardBatchResponseDto? {
    var results: List<ServiceResult<InformationCardDto>>? = null
    // All bits set means every parameter still takes its default. Clearing bit 0 marks "results"
    // as supplied, even when the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = nullableListOfServiceResultOfInformationCardDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys other than "results" are dropped along with their values, so extra fields do not
          // fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"results": []} leaves mask0 at 0xfffffffe and uses the plain constructor. {} keeps
    // mask0 at -1, so the defaults constructor sees bit 0 set and applies the declared null.
    return if (mask0 == 0xfffffffe.toInt()) {
      GetInformationCardBatchResponseDto(
          results = results,
      )
    } else {
      // Concurrent callers may each look up the constructor. @Volatile makes a stored one visible
      // to other threads.
      val localConstructor: Constructor<GetInformationCardBatchResponseDto> = this.constructorRef ?:
          GetInformationCardBatchResponseDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
          results,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetInformationCardBatchResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfServiceResultOfInformationCardDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
