/*
 * Converts GetProductForResourceRequestDto to and from JSON with Moshi. fromJson requires
 * mobileStorefront to be a non-null string and treats uiLocation as optional, recording in a
 * bitmask whether uiLocation was present. If it was present, the primary constructor is called
 * directly. If not, a synthetic defaulting constructor is looked up reflectively once, cached in
 * constructorRef and passed the mask, so the Kotlin default is applied. toJson always writes both
 * keys, even when uiLocation is null.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.mobileapi.models.*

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

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("GetProductForResourceRequestDto").append(')')
      }

  public override fun fromJson(reader: JsonReader): GetProductForResourceRequestDto? {
    var mobileStorefront: String? = null
    var uiLocation: UILocation? = null
    // Each set bit marks a parameter that should take its declared default; starting from -1 sets
    // all bits.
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
          // Clears bit 1 (value 2) because the key was present, even if its value was JSON null;
          // -1 becomes 0xfffffffd.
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
    // This holds only when uiLocation was read, so no defaults are needed and the plain
    // constructor is enough.
    if (mask0 == 0xfffffffd.toInt()) {
      return GetProductForResourceRequestDto(
          mobileStorefront = mobileStorefront ?: throw
              Util.missingProperty("mobileStorefront", "mobileStorefront", reader),
          uiLocation = uiLocation
      )
    } else {
      // Racing calls may each look up the constructor and store it, and any stored result serves.
      val localConstructorRef = this.constructorRef
          ?: GetProductForResourceRequestDto::class.java.getDeclaredConstructor(
          String::class.java,
          UILocation::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Arguments follow the synthetic signature: the two fields, then the default mask, then a
      // null marker.
      return localConstructorRef.newInstance(
          mobileStorefront ?: throw Util.missingProperty("mobileStorefront", "mobileStorefront",
              reader),
          uiLocation,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: GetProductForResourceRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobileStorefront")
    stringAdapter.toJson(writer, value.mobileStorefront)
    writer.name("uiLocation")
    nullableUILocationAdapter.toJson(writer, value.uiLocation)
    writer.endObject()
  }
}
