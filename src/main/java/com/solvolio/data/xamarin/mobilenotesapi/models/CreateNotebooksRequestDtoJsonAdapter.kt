/*
 * Converts CreateNotebooksRequestDto to and from a JSON object with the keys notebooks,
 * operations, notebookFields and userLanguage. Each property has its own sub-adapter, obtained
 * from the Moshi instance once, at construction, and shared by every read and write. While
 * reading, a bit mask records which keys appeared. That mask decides whether the plain constructor
 * or Kotlin's default-argument constructor builds the result. Writing emits all four keys in a
 * fixed order.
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
 * A `JsonAdapter<CreateNotebooksRequestDto>` that uses Moshi's code-generation facility.
 */
public class CreateNotebooksRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateNotebooksRequestDto>() {
  /**
   * Key names are in the order the when branches in fromJson expect: selectName returns 0 for
   * notebooks through 3 for userLanguage, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notebooks", "operations",
      "notebookFields", "userLanguage")

  /**
   * The List type is built with Types so Moshi resolves an adapter for the parameterized List of
   * NotebookDto rather than a raw List.
   */
  private val nullableListOfNotebookDtoAdapter: JsonAdapter<List<NotebookDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NotebookDto::class.java),
      emptySet(), "notebooks")

  private val nullableListOfNotebookOperationDtoAdapter:
      JsonAdapter<List<NotebookOperationDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NotebookOperationDto::class.java),
      emptySet(), "operations")

  private val nullableListOfNotebookFieldAdapter: JsonAdapter<List<NotebookField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NotebookField::class.java),
      emptySet(), "notebookFields")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userLanguage")

  @Volatile
  private var constructorRef: Constructor<CreateNotebooksRequestDto>? = null

  /**
   * Capacity 47 is the exact result length: 21 characters of prefix, 25 of the class name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CreateNotebooksRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): CreateNotebooksRequestDto {
    var notebooks: List<NotebookDto>? = null
    var operations: List<NotebookOperationDto>? = null
    var notebookFields: List<NotebookField>? = null
    var userLanguage: String? = null
    // Bit i stays set while key i of options is still unseen; starting from -1 all 32 bits are
    // set, and only the low four are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          notebooks = nullableListOfNotebookDtoAdapter.fromJson(reader)
          // A JSON null still clears the bit, so it counts as present and null is passed through.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          operations = nullableListOfNotebookOperationDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          notebookFields = nullableListOfNotebookFieldAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          userLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown keys are dropped: the name and then its whole value, however nested, are
          // skipped so the loop resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing all four keys leaves only the upper 28 bits set, giving 0xfffffff0. Example: a body
    // with only notebooks and userLanguage gives -1 & 0xfffffffe & 0xfffffff7 = 0xfffffff6 and
    // takes the else branch.
    return if (mask0 == 0xfffffff0.toInt()) {
      CreateNotebooksRequestDto(
        notebooks = notebooks,
        operations = operations,
        notebookFields = notebookFields,
        userLanguage = userLanguage
      )
    } else {
      // Kotlin's synthetic constructor takes the four values, then the int mask, then a marker.
      // Each set bit among the low four makes it use that parameter's default instead of the
      // passed value.
      val localConstructor: Constructor<CreateNotebooksRequestDto> = this.constructorRef ?:
          CreateNotebooksRequestDto::class.java.getDeclaredConstructor(List::class.java,
              List::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, which only distinguishes this signature from
      // the ordinary one.
      localConstructor.newInstance(
          notebooks,
          operations,
          notebookFields,
          userLanguage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateNotebooksRequestDto?): Unit {
    // Null input is refused here; wrapping the adapter with nullSafe() handles null before this
    // method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key name is written even when its value is null, and each value goes through its own
    // sub-adapter.
    writer.beginObject()
    writer.name("notebooks")
    nullableListOfNotebookDtoAdapter.toJson(writer, value_.notebooks)
    writer.name("operations")
    nullableListOfNotebookOperationDtoAdapter.toJson(writer, value_.operations)
    writer.name("notebookFields")
    nullableListOfNotebookFieldAdapter.toJson(writer, value_.notebookFields)
    writer.name("userLanguage")
    nullableStringAdapter.toJson(writer, value_.userLanguage)
    writer.endObject()
  }
}
