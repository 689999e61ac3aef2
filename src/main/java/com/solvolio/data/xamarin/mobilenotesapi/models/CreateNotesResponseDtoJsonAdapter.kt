/*
 * Converts CreateNotesResponseDto to and from JSON with Moshi, handling only the "results" key.
 * fromJson reads the object into a local variable and a bit mask recording which keys were seen.
 * It then calls either the plain constructor or a cached reflective one that fills in defaults.
 * toJson writes the one field back through the same nested list adapter.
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

internal class CreateNotesResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateNotesResponseDto>() {
  /**
   * selectName returns index 0 for "results", and the when branches below depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  /**
   * Built once per adapter from the Moshi instance and used for both reading and writing the
   * nested List<ServiceResult<NoteDto>>.
   */
  private val nullableListOfServiceResultOfNoteDtoAdapter:
      JsonAdapter<List<ServiceResult<NoteDto>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(ServiceResult::class.java, NoteDto::class.java)), emptySet(),
      "results")

  @Volatile
  private var constructorRef: Constructor<CreateNotesResponseDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CreateNotesResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): CreateNotesResponseDto {
    var result: List<ServiceResult<NoteDto>>? = null
    // All bits start set, and bit 0 is cleared once "results" is read, so a set bit means the
    // parameter was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the key is repeated, it is read again and overwrites the earlier value.
          result = nullableListOfServiceResultOfNoteDtoAdapter.fromJson(reader)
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
    // The mask equals ~1 only when the key appeared, so no defaults are needed and the constructor
    // is called directly.
    return if (mask0 == 0x1.inv()) {
      CreateNotesResponseDto(
          results = result
      )
    } else {
      // Otherwise this uses Kotlin's synthetic default constructor (fields, int mask, marker). Set
      // bits in mask0 make it substitute the declared default, which is null here.
      val localConstructor: Constructor<CreateNotesResponseDto> = this.constructorRef ?:
          CreateNotesResponseDto::class.java.getDeclaredConstructor(
          List::class.java,
          kotlin.Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          result,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateNotesResponseDto?) {
    // Null is rejected here because wrapping the adapter with nullSafe() handles null before this
    // method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfServiceResultOfNoteDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
