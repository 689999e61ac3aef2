/*
 * Converts NoteLabelAttributeDto to and from a JSON object with five nullable keys. fromJson takes
 * the keys in any order, sends each value to a String, Boolean or List<String> adapter from Moshi,
 * and clears one mask bit per key it sees. If all keys are present, the plain constructor is used;
 * otherwise a reflectively found defaults constructor is used, cached in constructorRef. toJson
 * writes every property in a fixed order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteLabelAttributeDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NoteLabelAttributeDto>() {
  /**
   * The index selectName returns follows this order: name is 0 with bit 1, up to validValues,
   * which is 4 with bit 0x10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "isRequired",
      "values", "validValues")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isRequired")

  /**
   * Built as a parameterized List<String> type, so Moshi reads a JSON array of strings here, and a
   * JSON null gives a null list.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "values")

  @Volatile
  private var constructorRef: Constructor<NoteLabelAttributeDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NoteLabelAttributeDto").append(')')
  }

  override fun fromJson(reader: JsonReader): NoteLabelAttributeDto {
    var name: String? = null
    var type: String? = null
    var isRequired: Boolean? = null
    var values: List<String>? = null
    var validValues: String? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A present key with a JSON null clears its bit just as a real value does. A repeated key
      // keeps only its last value.
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          isRequired = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          values = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          validValues = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        -1 -> {
          // An unmatched key is not consumed by selectName, so both the name and the value must be
          // skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with the low five bits cleared. Because every default is null, both branches give
    // the same values. For example, {"name":"x"} leaves mask at -2, and reflection fills the other
    // four with null.
    if (mask == -32) {
      return NoteLabelAttributeDto(
          name = name,
          type = type,
          isRequired = isRequired,
          values = values,
          validValues = validValues
          
      )
    } else {
      val localConstructor: Constructor<NoteLabelAttributeDto>? = constructorRef
      val constructor: Constructor<NoteLabelAttributeDto> = if (localConstructor == null) {
        // List::class.java stands for the erased List<String> parameter. The last two parameters,
        // the Int mask and the marker, identify Kotlin's synthetic defaults constructor.
        val newLocalConstructor:
            Constructor<NoteLabelAttributeDto> = NoteLabelAttributeDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java, 
                Boolean::class.javaObjectType, 
                List::class.java, 
                String::class.java, 
                Int::class.javaPrimitiveType, 
                Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = newLocalConstructor
        newLocalConstructor
      } else {
        localConstructor
      }
      // The trailing null fills the marker parameter, which exists only to tell this constructor
      // apart from others.
      return constructor.newInstance(
          name,
          type,
          isRequired,
          values,
          validValues,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoteLabelAttributeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still named here; unless serializeNulls is set, Moshi's writer drops the
    // pair.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("isRequired")
    nullableBooleanAdapter.toJson(writer, value_.isRequired)
    writer.name("values")
    nullableListOfStringAdapter.toJson(writer, value_.values)
    writer.name("validValues")
    nullableStringAdapter.toJson(writer, value_.validValues)
    writer.endObject()
  }
}
