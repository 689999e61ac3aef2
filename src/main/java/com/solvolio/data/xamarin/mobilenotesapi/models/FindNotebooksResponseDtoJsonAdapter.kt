/*
 * Converts FindNotebooksResponseDto, which holds a list of NotebookDto, a "more" flag and a "next"
 * continuation token, to and from JSON. fromJson reads the three known keys through nullable
 * adapters resolved at construction and skips all other keys. It tracks the keys it has seen in
 * mask0. A complete object goes to the primary constructor, and a partial one goes to the cached
 * reflective defaults constructor. toJson writes notebooks, more and next in that order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [FindNotebooksResponseDto].
 */
class FindNotebooksResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FindNotebooksResponseDto>() {
  /**
   * The keys "notebooks", "more" and "next" map to indexes 0, 1 and 2 and to mask bits 0, 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notebooks", "more", "next")

  private val nullableListOfNotebookDtoAdapter: JsonAdapter<List<NotebookDto>?> =
      moshi.adapter<List<NotebookDto>?>(Types.newParameterizedType(List::class.java,
      NotebookDto::class.java), emptySet(), "notebooks")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "more")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<FindNotebooksResponseDto>? = null

  /**
   * The capacity of 46 is 21 characters of prefix, 24 of class name and one parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("FindNotebooksResponseDto").append(')')
    }

  override fun fromJson(reader: JsonReader): FindNotebooksResponseDto {
    var mask0 = -1
    var notebooks: List<NotebookDto>? = null
    var more: Boolean? = null
    var next: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          notebooks = nullableListOfNotebookDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          more = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared. If only "notebooks" arrived, mask0 is 0xfffffffe.
    // Bits 1 and 2 stay set, so more and next take their null defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FindNotebooksResponseDto(notebooks, more, next)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<FindNotebooksResponseDto> = this.constructorRef ?:
          FindNotebooksResponseDto::class.java.getDeclaredConstructor(List::class.java, Boolean::class.javaObjectType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The lookup above lists List, Boolean, String, Int and the marker type. These types must
      // match the generated constructor exactly, or getDeclaredConstructor throws
      // NoSuchMethodException.
      return localConstructor.newInstance(notebooks,
          more,
          next,
          mask0,
          null)
    }
  }

  /**
   * The keys are written unconditionally, so a null "next" is handed to the string adapter just
   * like a present one.
   */
  override fun toJson(writer: JsonWriter, value_: FindNotebooksResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notebooks")
    nullableListOfNotebookDtoAdapter.toJson(writer, value_.notebooks)
    writer.name("more")
    nullableBooleanAdapter.toJson(writer, value_.more)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
