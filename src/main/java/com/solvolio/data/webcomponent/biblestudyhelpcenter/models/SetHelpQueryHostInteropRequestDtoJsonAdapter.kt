/*
 * Converts SetHelpQueryHostInteropRequestDto to and from a JSON object with the keys "query" and
 * "execute". fromJson matches each key against the options table and hands its value to a String
 * adapter or a nullable Boolean adapter taken from the Moshi instance. It also records in a bit
 * mask whether "execute" appeared. That mask decides between the plain constructor and a defaults
 * constructor found by reflection and cached in constructorRef. toJson writes both keys in a fixed
 * order.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SetHelpQueryHostInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetHelpQueryHostInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("query", "execute")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "query")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "execute")

  @Volatile
  private var constructorRef: Constructor<SetHelpQueryHostInteropRequestDto>? = null

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("SetHelpQueryHostInteropRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): SetHelpQueryHostInteropRequestDto {
    reader.beginObject()
    // Every bit starts set, and clearing bit 1 records that "execute" was read; a bit still set
    // tells the defaults constructor to use that parameter's declared default.
    var mask0 = -1
    var query: String? = null
    var execute: Boolean? = null
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          val _value = stringAdapter.fromJson(reader)
          if (_value == null) {
            throw Util.unexpectedNull("query", "query", reader)
          }
          query = _value
        }
        1 -> {
          execute = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"query":"q","execute":true} leaves mask0 at -3, which equals 0xfffffffd as an Int,
    // so the constructor is called directly; {"query":"q"} leaves -1 and takes the reflective
    // path.
    if (mask0 == 0xfffffffd.toInt()) {
      return SetHelpQueryHostInteropRequestDto(
        query = query ?: throw Util.missingProperty("query", "query", reader),
        execute = execute,
      )
    } else {
      val localConstructorRef = this.constructorRef
      // The constructor is looked up once and then cached; its signature is the two properties
      // followed by the Int mask and the marker parameter.
      val localConstructor: Constructor<SetHelpQueryHostInteropRequestDto> = localConstructorRef ?:
          SetHelpQueryHostInteropRequestDto::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        query ?: throw Util.missingProperty("query", "query", reader),
        execute,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SetHelpQueryHostInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    stringAdapter.toJson(writer, value_.query)
    writer.name("execute")
    nullableBooleanAdapter.toJson(writer, value_.execute)
    writer.endObject()
  }
}
