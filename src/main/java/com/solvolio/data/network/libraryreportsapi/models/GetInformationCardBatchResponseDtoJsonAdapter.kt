/*
 * Reads and writes GetInformationCardBatchResponseDto with Moshi. The only property, results, is
 * optional. fromJson records in a bit mask whether the name appeared and calls the plain
 * constructor when it did. When it did not, fromJson calls a constructor that takes the mask, so
 * the class default applies. That constructor is looked up once and cached in a volatile field
 * that later calls share.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetInformationCardBatchResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetInformationCardBatchResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val nullableListOfServiceResultOfInformationCardDtoAdapter:
      JsonAdapter<List<ServiceResult<InformationCardDto>>?> =
      moshi.adapter(Types.newParameterizedType(
          List::class.java,
          Types.newParameterizedType(ServiceResult::class.java,
              InformationCardDto::class.java)
      ), emptySet(), "results")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("GetInformationCardBatchResponseDto").append(')') }

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
  override fun fromJson(reader: JsonReader): GetInformationCardBatchResponseDto {
    var results: List<ServiceResult<InformationCardDto>>? = null
    // -1 sets every bit, marking every parameter as not supplied; bit 0 stands for results.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            results = nullableListOfServiceResultOfInformationCardDtoAdapter.fromJson(reader)
            // Clearing bit 0 marks results as supplied even when its JSON value was null, so an
            // explicit null is kept rather than replaced by the default.
            _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffe only after bit 0 was cleared: {"results":[]} takes this branch,
    // {} goes to else.
    return if (_mask0 == 0xfffffffe.toInt()) {
      GetInformationCardBatchResponseDto(
        results = results,
      )
    } else {
      // With results absent, the (List, Int, marker) constructor is called with mask -1 and a null
      // marker, so the class default fills results.
      val defaultConstructorMarkerCls = Util.DEFAULT_CONSTRUCTOR_MARKER
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef ?: GetInformationCardBatchResponseDto::class.java.getDeclaredConstructor(List::class.java,  Int::class.javaPrimitiveType, defaultConstructorMarkerCls).also {
        this.constructorRef = it
      }
      constructorRef.newInstance(
        results,
        _mask0,
        null,
      )
    }
  }

  /**
   * Volatile makes a cached constructor visible across threads; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetInformationCardBatchResponseDto>? = null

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
