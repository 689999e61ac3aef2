/*
 * Converts CreateNotebooksResponseDto to and from a JSON object with one key, results, whose value
 * is a list of ServiceResult of NotebookDto. The nested generic type is assembled with Types, so a
 * single Moshi adapter handles the whole list. A one-bit mask records whether results appeared and
 * picks which constructor to call.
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
 * A `JsonAdapter<CreateNotebooksResponseDto>` that uses Moshi's code-generation facility.
 */
public class CreateNotebooksResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateNotebooksResponseDto>() {
  /**
   * With one known key, selectName returns 0 for results and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  /**
   * The inner newParameterizedType builds ServiceResult<NotebookDto>, which becomes the element
   * type of the outer List.
   */
  private val nullableListOfServiceResultOfNotebookDtoAdapter:
      JsonAdapter<List<ServiceResult<NotebookDto>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(ServiceResult::class.java, NotebookDto::class.java)), emptySet(),
      "results")

  @Volatile
  private var constructorRef: Constructor<CreateNotebooksResponseDto>? = null

  /**
   * 48 = 21 prefix characters + 26 of the class name + 1 parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CreateNotebooksResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): CreateNotebooksResponseDto {
    var results: List<ServiceResult<NotebookDto>>? = null
    // Bit 0 stays set until results is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = nullableListOfServiceResultOfNotebookDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown keys and their values are skipped whole.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means results was read, even as JSON null, so it is passed directly. An object
    // without results leaves mask0 at -1 and uses the default-argument constructor.
    return if (mask0 == 0xfffffffe.toInt()) {
      CreateNotebooksResponseDto(
        results = results
      )
    } else {
      // The synthetic signature is the property, the int mask and the marker class; the
      // constructor is cached after the first lookup.
      val localConstructor: Constructor<CreateNotebooksResponseDto> = this.constructorRef ?:
          CreateNotebooksResponseDto::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          results,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateNotebooksResponseDto?): Unit {
    // Null input is refused; callers wanting null support must use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfServiceResultOfNotebookDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
