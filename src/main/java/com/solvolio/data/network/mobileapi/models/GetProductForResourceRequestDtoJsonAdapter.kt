/*
 * Reads and writes GetProductForResourceRequestDto as JSON, using a String adapter for
 * mobileStorefront and a nullable UILocation adapter. fromJson records in mask0 whether the
 * defaulted uiLocation parameter was actually present. If it was, the primary constructor is
 * called; otherwise the constructor Kotlin generates for default arguments is used, found by
 * reflection on first need and cached in constructorRef. toJson writes both names in declaration
 * order and leaves it to the writer whether a null uiLocation is emitted.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetProductForResourceRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetProductForResourceRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mobileStorefront", "uiLocation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mobileStorefront")

  private val nullableUILocationAdapter: JsonAdapter<UILocation?> =
      moshi.adapter(UILocation::class.java, emptySet(), "uiLocation")

  @Volatile
  private var constructorRef: Constructor<GetProductForResourceRequestDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"GetProductForResourceRequestDto"})"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): GetProductForResourceRequestDto {
    var mobileStorefront: String? = null
    var uiLocation: UILocation? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mobileStorefront = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("mobileStorefront", "mobileStorefront", reader)
        }
        1 -> {
          uiLocation = nullableUILocationAdapter.fromJson(reader)
          // This clears bit 1 (uiLocation is parameter index 1) even for an explicit JSON null, so
          // a null in the JSON is passed through as null rather than replaced by the default.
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
    // Only 0xfffffffd means uiLocation was seen. For example, {"mobileStorefront":"x"} leaves
    // mask0 at -1 and takes the else branch.
    if (mask0 == 0xfffffffd.toInt()) {
      return GetProductForResourceRequestDto(
         mobileStorefront = mobileStorefront ?: throw Util.missingProperty("mobileStorefront",
          "mobileStorefront", reader),
         uiLocation = uiLocation
      )
    } else {
      val localConstructor: Constructor<GetProductForResourceRequestDto> =
          this.constructorRef ?:
          GetProductForResourceRequestDto::class.java.getDeclaredConstructor(String::class.java,
          UILocation::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Set bits in mask0 tell the synthetic constructor which arguments to replace with their
      // defaults. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          mobileStorefront ?: throw Util.missingProperty("mobileStorefront", "mobileStorefront",
          reader),
          uiLocation,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetProductForResourceRequestDto?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("mobileStorefront")
    stringAdapter.toJson(writer, value_.mobileStorefront)
    writer.name("uiLocation")
    nullableUILocationAdapter.toJson(writer, value_.uiLocation)
    writer.endObject()
  }
}
