/*
 * Converts RecordSortDto to and from a JSON object with the keys "field" and "desc", passing each
 * value to a nullable adapter taken from the Moshi instance. fromJson records in a bit mask which
 * keys appeared. That mask decides between the plain constructor and the Kotlin defaults
 * constructor, which is looked up by reflection once and then cached. toJson writes both keys in a
 * fixed order.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RecordSortDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecordSortDto>() {
  /**
   * The index order must match the when branches in fromJson: selectName returns 0 for "field", 1
   * for "desc", and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("field", "desc")

  private val nullableRecordFieldAdapter: JsonAdapter<RecordField?> =
      moshi.adapter(RecordField::class.java, emptySet(), "field")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "desc")

  /**
   * Volatile so that a constructor cached by one thread is visible to other threads sharing this
   * adapter.
   */
  @Volatile
  private var constructorRef: Constructor<RecordSortDto>? = null

  /**
   * Capacity 35 is the exact length of the result: 21 characters of prefix, 13 for the type name,
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RecordSortDto").append(')')
  }

  override fun fromJson(reader: JsonReader): RecordSortDto? {
    var field: RecordField? = null
    var desc: Boolean? = null
    // Starts with all bits set, and each key read clears its bit. A key given as explicit JSON
    // null still counts as present, and a repeated key keeps its last value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          field = nullableRecordFieldAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          desc = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both bits are cleared the mask is 0xfffffffc and every argument was supplied. If only
    // "desc" was seen, the mask is 0xfffffffd, so bit 0 stays set and the defaults constructor
    // uses field's declared default.
    if (mask0 == 0xfffffffc.toInt()) {
      return RecordSortDto(
        field = field,
        desc = desc,
      )
    } else {
      // The parameter list must stay in step with RecordSortDto's constructor, followed by the Int
      // mask and the marker, or the lookup fails.
      val localConstructor: Constructor<RecordSortDto> =
          this.constructorRef ?:
          RecordSortDto::class.java.getDeclaredConstructor(RecordField::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        field,
        desc,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RecordSortDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    nullableRecordFieldAdapter.toJson(writer, value_.field)
    writer.name("desc")
    nullableBooleanAdapter.toJson(writer, value_.desc)
    writer.endObject()
  }
}
