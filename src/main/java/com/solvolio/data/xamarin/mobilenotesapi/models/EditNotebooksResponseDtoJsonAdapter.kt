/*
 * Converts EditNotebooksResponseDto to and from a JSON object with the single key results, which
 * holds a list of ServiceResult<NotebookDto> handled by one nested Moshi adapter. fromJson calls
 * the constructor directly when results was read. Otherwise it uses the cached synthetic defaults
 * constructor, so the class's default of null applies.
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

public class EditNotebooksResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EditNotebooksResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  /**
   * Nesting the parameterized types keeps NotebookDto as ServiceResult's type argument, so each
   * list element is decoded as a NotebookDto result.
   */
  private val nullableListOfServiceResultOfNotebookDtoAdapter:
      JsonAdapter<List<ServiceResult<NotebookDto>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(ServiceResult::class.java, NotebookDto::class.java)), emptySet(),
      "results")

  @Volatile
  private var constructorRef: Constructor<EditNotebooksResponseDto>? = null

  /**
   * The capacity of 46 matches the length of "GeneratedJsonAdapter(EditNotebooksResponseDto)".
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("EditNotebooksResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): EditNotebooksResponseDto {
    var results: List<ServiceResult<NotebookDto>>? = null
    // Only bit 0 is used: -1 means results never appeared, and -2 means it was read, even as JSON
    // null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = nullableListOfServiceResultOfNotebookDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000001.inv()
        }
        -1 -> {
          // Any key other than results is skipped together with its whole value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Field present: call the primary constructor directly
    return if (mask0 == -2) {
      EditNotebooksResponseDto(
        results = results
      )
    } else {
      // Resolved once from (List, Int mask, marker) and kept in the volatile field for later
      // calls.
      val localConstructor: Constructor<EditNotebooksResponseDto> =
          this.constructorRef ?:
          EditNotebooksResponseDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
      results,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EditNotebooksResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // results is written even when null, and the writer's serializeNulls setting decides whether
    // the pair appears.
    writer.name("results")
    nullableListOfServiceResultOfNotebookDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
