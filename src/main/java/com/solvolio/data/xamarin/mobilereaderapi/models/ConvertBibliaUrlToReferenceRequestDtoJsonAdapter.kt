/*
 * Serializes ConvertBibliaUrlToReferenceRequestDto to and from a JSON object whose only recognised
 * key is url, and a nullable String adapter from Moshi handles the value. Parsing skips unknown
 * keys and records in mask0 whether url was seen. It then picks the plain constructor when url was
 * seen, or the cached reflective defaults constructor when it was not. Writing always produces the
 * url key.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ConvertBibliaUrlToReferenceRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConvertBibliaUrlToReferenceRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  @Volatile
  private var constructorRef: Constructor<ConvertBibliaUrlToReferenceRequestDto>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(ConvertBibliaUrlToReferenceRequestDto)".toString()

  override fun fromJson(reader: JsonReader): ConvertBibliaUrlToReferenceRequestDto {
    var url: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          //url
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, the input {} leaves mask0 at -1, so the defaults constructor runs with bit 0
    // set and url takes its default of null, while {"url":null} clears the bit and passes null
    // directly.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ConvertBibliaUrlToReferenceRequestDto(
          url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor =
            ConvertBibliaUrlToReferenceRequestDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      localConstructor.newInstance(
          url,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConvertBibliaUrlToReferenceRequestDto?): Unit {
    // A null DTO is rejected here rather than written as JSON null; null values are supported only
    // for the fields inside the object.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
