/*
 * Converts EditNotesResponseDto to and from a JSON object whose only known key is "results". The
 * list of ServiceResult<NoteDto> is delegated to one adapter that Moshi resolves when this adapter
 * is built. fromJson records in a bit mask whether "results" appeared. It calls the constructor
 * directly when the key was present, and otherwise uses the cached reflective defaults
 * constructor. toJson writes the "results" key on every call.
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

/**
 * Moshi adapter for [EditNotesResponseDto].
 */
class EditNotesResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EditNotesResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  /**
   * This is resolved once, at construction, so Moshi must already be able to adapt
   * ServiceResult<NoteDto>. The same instance is used for both reading and writing.
   */
  private val nullableListOfServiceResultOfNoteDtoAdapter:
      JsonAdapter<List<ServiceResult<NoteDto>?>?> =
      moshi.adapter<List<ServiceResult<NoteDto>?>?>(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(ServiceResult::class.java, NoteDto::class.java)), emptySet(),
      "results")

  @Volatile
  private var constructorRef: Constructor<EditNotesResponseDto>? = null

  /**
   * The capacity of 42 matches the exact result length: 21 characters of prefix, 20 of class name
   * and one parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EditNotesResponseDto").append(')')
    }

  override fun fromJson(reader: JsonReader): EditNotesResponseDto {
    // Every bit starts set, and clearing bit 0 marks "results" as read. If the key is absent, the
    // bit stays set and the constructor falls back to the property's default.
    var mask0 = -1
    var results: List<ServiceResult<NoteDto>?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name is consumed before the value, so this call discards the whole value,
          // including any nested objects.
          reader.skipValue()
        }
        0 -> {
          results = nullableListOfServiceResultOfNoteDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // When "results" is present, the mask is -1 with bit 0 cleared, which is 0xfffffffe. An
    // explicit JSON null also takes this path and passes null rather than the default.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EditNotesResponseDto(results)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<EditNotesResponseDto> = this.constructorRef ?:
          EditNotesResponseDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker slot.
      return localConstructor.newInstance(results,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: EditNotesResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfServiceResultOfNoteDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
