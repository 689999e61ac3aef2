/*
 * Reads and writes UpdateContentZoomRequestDto as a JSON object with a single optional zoom key.
 * fromJson records in a bit mask whether zoom appeared. If it did, the public constructor is
 * called directly. Otherwise Kotlin's synthetic defaults constructor is found by reflection,
 * cached in a volatile field and invoked, so the declared default applies. toJson hands zoom, even
 * when it is null, to the nullable int adapter.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UpdateContentZoomRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateContentZoomRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zoom")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "zoom")

  @Volatile
  private var constructorRef: Constructor<UpdateContentZoomRequestDto>? = null

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("UpdateContentZoomRequestDto").append(')') }

  @Suppress("UNCHECKED_CAST", "LongMethod")
  public override fun fromJson(reader: JsonReader): UpdateContentZoomRequestDto {
    var zoom: Int? = null
    // Bits still set mark parameters that fall back to their default values
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          zoom = nullableIntAdapter.fromJson(reader)
          // Clearing bit 0 marks zoom as supplied: -1 becomes 0xfffffffe. A JSON null also clears
          // the bit, so {"zoom":null} takes the direct path with zoom = null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the mask is still -1, zoom never appeared and the reflective defaults path runs instead.
    return if (mask0 == 0xfffffffe.toInt()) {
      UpdateContentZoomRequestDto(zoom = zoom)
    } else {
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameters are zoom, the int mask naming parameters that take defaults, and the
        // marker type Kotlin appends to defaults constructors.
        localConstructor =
            UpdateContentZoomRequestDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        // Two threads racing here at worst both perform the lookup, and each stores an equivalent
        // constructor.
        this.constructorRef = localConstructor
      }
      // With mask -1, bit 0 is set, so the constructor substitutes zoom's declared default; the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(zoom, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: UpdateContentZoomRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoom")
    nullableIntAdapter.toJson(writer, value_.zoom)
    writer.endObject()
  }
}
