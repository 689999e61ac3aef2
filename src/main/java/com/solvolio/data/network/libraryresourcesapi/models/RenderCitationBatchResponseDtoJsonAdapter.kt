/*
 * Converts RenderCitationBatchResponseDto to and from a JSON object that has the single key
 * "results". fromJson reads each entry through a delegate list adapter and notes in a mask whether
 * "results" was seen. It then calls the plain constructor, or a cached defaults constructor found
 * by reflection when the key was missing. toJson always writes the key.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RenderCitationBatchResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RenderCitationBatchResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  /**
   * Building the nested parameterized type keeps ServiceResult<CitationDto> visible to Moshi at
   * runtime despite erasure, so each list entry goes through the matching adapter.
   */
  private val nullableListOfServiceResultOfCitationDtoAdapter:
      JsonAdapter<List<ServiceResult<CitationDto>>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Types.newParameterizedType(ServiceResult::class.java,
      CitationDto::class.java)), emptySet(), "results")

  @Volatile
  private var constructorRef: Constructor<RenderCitationBatchResponseDto>? = null

  /**
   * The capacity is 52: a 21-character prefix, a 30-character class name and a closing
   * parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RenderCitationBatchResponseDto").append(')')
      }

  override fun fromJson(reader: JsonReader): RenderCitationBatchResponseDto {
    var results: List<ServiceResult<CitationDto>>? = null
    // Only bit 0 is used, and it is cleared whenever "results" is read, even when the value is
    // JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = nullableListOfServiceResultOfCitationDtoAdapter.fromJson(reader)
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
    // A mask of 0xfffffffe means "results" was present. Otherwise the mask stays -1 and the
    // defaults constructor applies the declared null default.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RenderCitationBatchResponseDto(
          results = results
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor = this.constructorRef ?: RenderCitationBatchResponseDto::class.java.getDeclaredConstructor(
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          results,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws here, so callers that write nullable values must wrap the adapter in
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: RenderCitationBatchResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfServiceResultOfCitationDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
