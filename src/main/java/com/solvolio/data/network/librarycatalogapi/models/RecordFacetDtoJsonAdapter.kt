/*
 * Reads and writes RecordFacetDto as a JSON object with the keys field, label and terms, each
 * through a nested adapter obtained once from Moshi. fromJson records which keys appeared in the
 * low three bits of a mask. It then either calls the constructor directly or uses a cached
 * defaults constructor that fills in what was missing. toJson writes all three keys in table
 * order.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RecordFacetDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecordFacetDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("field", "label", "terms")

  private val nullableRecordFilterFieldAdapter: JsonAdapter<RecordFilterField?> =
      moshi.adapter(RecordFilterField::class.java, emptySet(), "field")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val nullableListOfRecordFacetTermDtoAdapter: JsonAdapter<List<RecordFacetTermDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecordFacetTermDto::class.java),
      emptySet(), "terms")

  @Volatile
  private var constructorRef: Constructor<RecordFacetDto>? = null

  /**
   * Capacity 36 is the result's exact length: 21 for the prefix, 14 for the type name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(36)
      { append("GeneratedJsonAdapter(").append("RecordFacetDto").append(')') }

  override fun fromJson(reader: JsonReader): RecordFacetDto {
    reader.beginObject()
    var mask0 = -1
    var field: RecordFilterField? = null
    var label: String? = null
    var terms: List<RecordFacetTermDto>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          field = nullableRecordFilterFieldAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          terms = nullableListOfRecordFacetTermDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Only the low three bits belong to parameters, so having all three keys leaves 0xfffffff8,
    // not zero. With only label present the mask is 0xfffffffd, and the defaults constructor
    // supplies the null defaults for field and terms.
    if (mask0 == 0xfffffff8.toInt()) {
      return RecordFacetDto(
          field = field,
          label = label,
          terms = terms
      )
    } else {
      // Cached after the first partial object; the trailing Int and marker types match the
      // defaults constructor Kotlin emits.
      val localConstructorRef = this.constructorRef ?:
          RecordFacetDto::class.java.getDeclaredConstructor(RecordFilterField::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructorRef.newInstance(
          field,
          label,
          terms,
          mask0,
          null
      )
    }
  }

  /**
   * A null value_ throws; null properties are passed on to the nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value_: RecordFacetDto?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("field")
      this.nullableRecordFilterFieldAdapter.toJson(writer, value_.field)
      writer.name("label")
      this.nullableStringAdapter.toJson(writer, value_.label)
      writer.name("terms")
      this.nullableListOfRecordFacetTermDtoAdapter.toJson(writer, value_.terms)
      writer.endObject()
  }
}
