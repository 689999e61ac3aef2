/*
 * Reads and writes NotebookOperationDto as a JSON object with Moshi, handing the notebook to a
 * NotebookDto adapter and fieldsToSet to a List<NotebookField> adapter. fromJson records in a bit
 * mask which of the two names appeared. It then builds the object directly when both did and
 * through the cached reflective defaults constructor otherwise. toJson writes both names in a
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

class NotebookOperationDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotebookOperationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("notebook", "fieldsToSet")

  private val nullableNotebookDtoAdapter: JsonAdapter<NotebookDto?> =
      moshi.adapter(NotebookDto::class.java, emptySet(), "notebook")

  /**
   * Built from a parameterized List type so the element type survives erasure and each item is
   * decoded as a NotebookField.
   */
  private val nullableListOfNotebookFieldAdapter:
      JsonAdapter<List<NotebookField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NotebookField::class.java),
      emptySet(), "fieldsToSet")

  @Volatile
  private var constructorRef: Constructor<NotebookOperationDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NotebookOperationDto").append(')') }

  override fun fromJson(reader: JsonReader): NotebookOperationDto {
    var notebook: NotebookDto? = null
    var fieldsToSet: List<NotebookField>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          notebook = nullableNotebookDtoAdapter.fromJson(reader)
          mask = mask and 0x0000_0001.inv()
        }

        1 -> {
          fieldsToSet = nullableListOfNotebookFieldAdapter.fromJson(reader)
          mask = mask and 0x0000_0002.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // ~0x3 means both bits were cleared; JSON holding only notebook leaves mask equal to ~0x1, so
    // the reflective path runs with bit 1 still set and fieldsToSet takes its default.
    if (mask == 0x0000_0003.inv()) {
      return NotebookOperationDto(
          notebook = notebook,
          fieldsToSet = fieldsToSet
      )
    } else {
      // The lookup uses the raw List class because the defaults constructor's parameter type is
      // erased; the result is stored in constructorRef for later calls.
      val localConstructor: Constructor<NotebookOperationDto> =
          this.constructorRef ?:
              NotebookOperationDto::class.java.getDeclaredConstructor(NotebookDto::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          notebook,
          fieldsToSet,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NotebookOperationDto?) {
    // Null input throws instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notebook")
    nullableNotebookDtoAdapter.toJson(writer, value_.notebook)
    writer.name("fieldsToSet")
    nullableListOfNotebookFieldAdapter.toJson(writer, value_.fieldsToSet)
    writer.endObject()
  }
}
