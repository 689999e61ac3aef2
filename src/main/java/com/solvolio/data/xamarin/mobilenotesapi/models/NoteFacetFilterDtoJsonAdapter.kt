/*
 * Converts JSON objects to NoteFacetFilterDto and back, reading the keys field, value and values
 * through three delegate adapters and clearing one mask0 bit per key found. When all three keys
 * appear, the data class constructor is called directly. Otherwise a cached reflected constructor
 * receives the mask and applies the null defaults the class declares for the missing keys.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NoteFacetFilterDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NoteFacetFilterDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("field", "value", "values")

  private val nullableNoteFacetFieldAdapter: JsonAdapter<NoteFacetField?> =
      moshi.adapter(NoteFacetField::class.java, emptySet(), "field")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "values")

  @Volatile
  private var constructorRef: Constructor<NoteFacetFilterDto>? = null

  /**
   * 40 is the exact length of "GeneratedJsonAdapter(NoteFacetFilterDto)".
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NoteFacetFilterDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): NoteFacetFilterDto? {
    var mask0 = -1
    var field: NoteFacetField? = null

    var `value`: String? = null

    var values: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          field = nullableNoteFacetFieldAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          `value` = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          values = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 cleared, so all three keys were present. Example:
    // {"field":"noteKind","value":"0"} clears bits 0 and 1, leaving 0xfffffffc, so values falls
    // back to its null default through the reflected constructor.
    if (mask0 == 0xfffffff8.toInt()) {
      return NoteFacetFilterDto(
          field = field,
          value = `value`,
          values = values
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: run {
        // The parameter list is the three property types, then the int mask, then the marker
        // class, matching the synthetic constructor; the lookup is stored in constructorRef for
        // later calls.
        val constructorParameters = arrayOf<Class<*>?>(NoteFacetField::class.java, String::class.java,
            List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        NoteFacetFilterDto::class.java.getDeclaredConstructor(*constructorParameters).also {
            this.constructorRef = it}
      }
      return localConstructor.newInstance(
          field,
          `value`,
          values,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws. All three keys are written, and null entries are kept or dropped
   * according to the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: NoteFacetFilterDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("field")
    nullableNoteFacetFieldAdapter.toJson(writer, value_.field)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("values")
    nullableListOfStringAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
}
