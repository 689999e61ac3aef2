/*
 * Reads and writes OpenAuthPageComponentInteropRequestDto, whose single purpose property has a
 * default. fromJson records in a bit mask whether purpose appeared in the JSON. If it did, the
 * constructor is called directly; otherwise the Kotlin synthetic defaults constructor is found by
 * reflection and cached in a volatile field shared across calls. toJson always writes purpose,
 * even when it is null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

// Adapter for `OpenAuthPageComponentInteropRequestDto`.
public class OpenAuthPageComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OpenAuthPageComponentInteropRequestDto>() {
  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("OpenAuthPageComponentInteropRequestDto").append(')')
  }
  private val options: JsonReader.Options = JsonReader.Options.of("purpose")
  private val nullableAuthPagePurposeAdapter: JsonAdapter<AuthPagePurpose?> =
      moshi.adapter<AuthPagePurpose?>(AuthPagePurpose::class.java, emptySet(), "purpose")
  /**
   * Volatile so that a constructor looked up on one thread is seen by others. Two threads that
   * race may both look it up, which only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OpenAuthPageComponentInteropRequestDto>? = null
  public override fun fromJson(reader: JsonReader): OpenAuthPageComponentInteropRequestDto {
      var purpose: AuthPagePurpose? = null
      // All bits start set, meaning every defaulted parameter still needs its default; bit 0
      // stands for purpose.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
        0 -> {
            purpose = nullableAuthPagePurposeAdapter.fromJson(reader)
            // Clear the bit for `purpose` so its default is not applied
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
      // Equal only when bit 0 was cleared, that is, when purpose appeared, even as an explicit
      // null.
      if (mask0 == 0xfffffffe.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return OpenAuthPageComponentInteropRequestDto(
            purpose = purpose,
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<OpenAuthPageComponentInteropRequestDto> =
            this.constructorRef ?:
            OpenAuthPageComponentInteropRequestDto::class.java.getDeclaredConstructor(AuthPagePurpose::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and mask0 tells the synthetic constructor
        // which parameters take their defaults.
        return localConstructor.newInstance(purpose,
            mask0,
            null)
      }
  }

  public override fun toJson(writer: JsonWriter, value_: OpenAuthPageComponentInteropRequestDto?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("purpose")
      nullableAuthPagePurposeAdapter.toJson(writer, value_.purpose)
      writer.endObject()
  }
}
