/*
 * Converts FindNotebooksRequestDto to and from a JSON object with six optional keys, each handled
 * by a nullable adapter that Moshi resolves when this adapter is built. fromJson clears one bit of
 * mask0 for each listed key it meets and skips any other key. When all six keys were seen, it
 * calls the primary constructor. Otherwise it calls Kotlin's synthetic defaults constructor, which
 * is found by reflection once and then cached, passing the mask so that absent properties take
 * their defaults. toJson writes all six keys in a fixed order.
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
 * Moshi adapter for [FindNotebooksRequestDto].
 */
class FindNotebooksRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FindNotebooksRequestDto>() {
  /**
   * The index order here fixes the branch numbers and mask bits in fromJson, from "sort" at 0 and
   * bit 0 up to "userLanguage" at 5 and bit 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sort", "isTrashed",
      "notebookFields", "limit", "next", "userLanguage")

  private val nullableNotebookSortAdapter: JsonAdapter<NotebookSort?> =
      moshi.adapter<NotebookSort?>(NotebookSort::class.java, emptySet(), "sort")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isTrashed")

  private val nullableListOfNotebookFieldAdapter: JsonAdapter<List<NotebookField>?> =
      moshi.adapter<List<NotebookField>?>(Types.newParameterizedType(List::class.java,
      NotebookField::class.java), emptySet(), "notebookFields")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "limit")

  /**
   * This adapter is shared by "next" and "userLanguage".
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "next")

  /**
   * This is filled lazily by fromJson. Concurrent first calls may each perform the lookup, but
   * every lookup asks for the same parameter types.
   */
  @Volatile
  private var constructorRef: Constructor<FindNotebooksRequestDto>? = null

  /**
   * The capacity of 45 is 21 characters of prefix, 23 of class name and one parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("FindNotebooksRequestDto").append(')')
    }

  override fun fromJson(reader: JsonReader): FindNotebooksRequestDto {
    var mask0 = -1
    var sort: NotebookSort? = null
    var isTrashed: Boolean? = null
    var notebookFields: List<NotebookField>? = null
    var limit: Int? = null
    var next: String? = null
    var userLanguage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any key not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          sort = nullableNotebookSortAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isTrashed = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          notebookFields = nullableListOfNotebookFieldAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          userLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, meaning every key appeared. For example,
    // input with only "limit" and "next" leaves 0xffffffe7. Bits 0, 1, 2 and 5 stay set, so sort,
    // isTrashed, notebookFields and userLanguage take their null defaults.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FindNotebooksRequestDto(sort, isTrashed, notebookFields, limit, next, userLanguage)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<FindNotebooksRequestDto> = this.constructorRef ?:
          FindNotebooksRequestDto::class.java.getDeclaredConstructor(NotebookSort::class.java, Boolean::class.javaObjectType, List::class.java,
              Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The arguments follow the declared parameter order, then the mask, then null for the marker
      // parameter.
      return localConstructor.newInstance(sort,
          isTrashed,
          notebookFields,
          limit,
          next,
          userLanguage,
          mask0,
          null)
    }
  }

  /**
   * Null properties are still passed to their adapters, and whether such a pair appears in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: FindNotebooksRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sort")
    nullableNotebookSortAdapter.toJson(writer, value_.sort)
    writer.name("isTrashed")
    nullableBooleanAdapter.toJson(writer, value_.isTrashed)
    writer.name("notebookFields")
    nullableListOfNotebookFieldAdapter.toJson(writer, value_.notebookFields)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("userLanguage")
    nullableStringAdapter.toJson(writer, value_.userLanguage)
    writer.endObject()
  }
}
