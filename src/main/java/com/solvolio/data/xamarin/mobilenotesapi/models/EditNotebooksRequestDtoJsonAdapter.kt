/*
 * Converts EditNotebooksRequestDto to and from a JSON object with the keys ids, operation,
 * notebookFields and userLanguage, and hands each value to a nested Moshi adapter that is obtained
 * once in the constructor. fromJson records in a bitmask which keys it read. When all four were
 * read, it calls the constructor directly. Otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection, so the class's own default values fill the missing ones. That
 * reflective constructor is looked up on first need and cached for later calls.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EditNotebooksRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EditNotebooksRequestDto>() {
  /**
   * Order matters: selectName returns a key's position in this list, so cases 0 to 3 in fromJson
   * must follow ids, operation, notebookFields, userLanguage.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ids", "operation",
      "notebookFields", "userLanguage")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "ids")

  private val nullableNotebookOperationDtoAdapter: JsonAdapter<NotebookOperationDto?> =
      moshi.adapter(NotebookOperationDto::class.java, emptySet(), "operation")

  private val nullableListOfNotebookFieldAdapter: JsonAdapter<List<NotebookField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NotebookField::class.java),
      emptySet(), "notebookFields")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userLanguage")

  @Volatile
  private var constructorRef: Constructor<EditNotebooksRequestDto>? = null

  /**
   * The capacity of 45 is exactly the length of "GeneratedJsonAdapter(EditNotebooksRequestDto)".
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("EditNotebooksRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): EditNotebooksRequestDto {
    var ids: List<String>? = null
    var operation: NotebookOperationDto? = null
    var notebookFields: List<NotebookField>? = null
    var userLanguage: String? = null
    // Starts with every bit set, and reading key n clears bit n, so a key given as JSON null still
    // counts as read. Example: reading only ids and operation gives -1 and ~1 and ~2 = -4, which
    // is not -16.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated known key overwrites the earlier value, and its bit stays cleared.
      when (reader.selectName(options)) {
        0 -> {
          ids = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000001.inv()
        }
        1 -> {
          operation = nullableNotebookOperationDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000002.inv()
        }
        2 -> {
          notebookFields = nullableListOfNotebookFieldAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000004.inv()
        }
        3 -> {
          userLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000008.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four fields present: call the primary constructor directly
    return if (mask0 == -16) {
      EditNotebooksRequestDto(
        ids = ids,
        operation = operation,
        notebookFields = notebookFields,
        userLanguage = userLanguage
      )
    } else {
      // The signature is the four fields, an Int mask and the defaults marker. Concurrent first
      // calls may each look it up and store an equal constructor.
      val localConstructor: Constructor<EditNotebooksRequestDto> =
          this.constructorRef ?:
          EditNotebooksRequestDto::class.java.getDeclaredConstructor(List::class.java,
          NotebookOperationDto::class.java, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Bits still set in mask0 tell the synthetic constructor which parameters take their
      // defaults, and the marker is passed as null.
      localConstructor.newInstance(
      ids,
      operation,
      notebookFields,
      userLanguage,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EditNotebooksRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every name is written even when its value is null; whether a null pair reaches the output
    // depends on the writer's serializeNulls setting.
    writer.name("ids")
    nullableListOfStringAdapter.toJson(writer, value_.ids)
    writer.name("operation")
    nullableNotebookOperationDtoAdapter.toJson(writer, value_.operation)
    writer.name("notebookFields")
    nullableListOfNotebookFieldAdapter.toJson(writer, value_.notebookFields)
    writer.name("userLanguage")
    nullableStringAdapter.toJson(writer, value_.userLanguage)
    writer.endObject()
  }
}
