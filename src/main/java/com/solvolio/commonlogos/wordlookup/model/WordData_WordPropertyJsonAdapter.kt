/*
 * Converts WordData.WordProperty to and from a JSON object with the nullable string members
 * property and value, both read and written through one shared String adapter. Absent members are
 * tracked in a bit mask and left to the class's defaults through a defaults constructor that is
 * found by reflection and cached.
 */
package com.solvolio.commonlogos.wordlookup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WordData_WordPropertyJsonAdapter : JsonAdapter<WordData.WordProperty> {
  private val options: JsonReader.Options = JsonReader.Options.of("property", "value")

  private val nullableStringAdapter: JsonAdapter<String?>

  @Volatile
  private var constructorRef: Constructor<WordData.WordProperty>? = null

  constructor(moshi: Moshi) {
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "property")
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WordData.WordProperty").append(')')
      }

  override fun fromJson(reader: JsonReader): WordData.WordProperty {
    var property: String? = null
    var value_: String? = null
    // Bit 0 is cleared when property is read and bit 1 when value is read; unknown names leave the
    // mask untouched.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          property = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          value_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits are cleared. If only property arrives, mask0 stays 0xfffffffe
    // and value takes its declared default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WordData.WordProperty(
          property = property,
          value = value_
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<WordData.WordProperty> = this.constructorRef ?:
          WordData.WordProperty::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing mask0 lets the defaults constructor ignore the null placeholder for each member
      // whose bit is still set.
      localConstructor.newInstance(
          property,
          value_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WordData.WordProperty?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written, even when their values are null.
    writer.beginObject()
    writer.name("property")
    nullableStringAdapter.toJson(writer, value_.property)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
