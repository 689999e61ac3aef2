/*
 * Converts UpdateSermonDocumentsRequestDto to and from JSON with Moshi, passing each property to
 * an element adapter taken from the Moshi instance at construction. fromJson reads each key into a
 * local and records in a bitmask which optional keys appeared. It then builds the object either
 * directly or through a cached reflective constructor that fills defaults for the absent keys.
 * toJson writes all three keys in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateSermonDocumentsRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateSermonDocumentsRequestDto>() {
  /**
   * Looked up lazily in fromJson and cached. It is volatile so a stored lookup is visible to other
   * threads, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UpdateSermonDocumentsRequestDto>? = null

  /**
   * Each name's position in this list is the index selectName returns, so the order must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("updatedFields", "updates",
      "deleteDocuments")

  private val nullableListOfSermonSchedulerFieldAdapter:
      JsonAdapter<List<SermonSchedulerField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SermonSchedulerField::class.java),
      emptySet(), "updatedFields")

  private val listOfSermonDtoAdapter: JsonAdapter<List<SermonDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SermonDto::class.java), emptySet(),
          "updates")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "deleteDocuments")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("UpdateSermonDocumentsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): UpdateSermonDocumentsRequestDto {
    var updatedFields: List<SermonSchedulerField>? = null
    var updates: List<SermonDto>? = null
    var deleteDocuments: Boolean? = null
    // All bits start set. Clearing bit 0 marks updatedFields as present and clearing bit 2 marks
    // deleteDocuments; updates has no bit because it is required.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          updatedFields = nullableListOfSermonSchedulerFieldAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        // An explicit JSON null for updates fails here, while a missing key fails later with
        // missingProperty.
        1 -> updates = listOfSermonDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("updates", "updates", reader)
        2 -> {
          deleteDocuments = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // selectName does not consume an unknown name, so both the name and its value must be
          // skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: -1 with bits 0 and 2 cleared is 0xFFFFFFFA, meaning both optional keys were read,
    // so the plain constructor receives every value.
    if (mask0 == 0xFFFFFFFA.toInt()) {
      return UpdateSermonDocumentsRequestDto(
        updatedFields = updatedFields,
        updates = updates ?: throw Util.missingProperty("updates", "updates", reader),
        deleteDocuments = deleteDocuments
      )
    } else {
      // Otherwise the Kotlin default-argument constructor takes the mask and fills defaults for
      // parameters whose bit is still set.
      val localConstructor: Constructor<UpdateSermonDocumentsRequestDto> = this.constructorRef ?:
          UpdateSermonDocumentsRequestDto::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          updatedFields,
          updates ?: throw Util.missingProperty("updates", "updates", reader),
          deleteDocuments,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UpdateSermonDocumentsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updatedFields")
    nullableListOfSermonSchedulerFieldAdapter.toJson(writer, value_.updatedFields)
    writer.name("updates")
    listOfSermonDtoAdapter.toJson(writer, value_.updates)
    writer.name("deleteDocuments")
    nullableBooleanAdapter.toJson(writer, value_.deleteDocuments)
    writer.endObject()
  }
}
