/*
 * Reads and writes OpenResourceComponentInteropRequestDto, which has a required resourceId and a
 * reference that defaults to null. fromJson reads both names and clears a mask bit when reference
 * appears. If it appeared, the constructor is called directly; otherwise the synthetic defaults
 * constructor is found by reflection once and cached in a volatile field. resourceId is checked
 * for presence on both paths, and toJson writes both fields, with reference written even when
 * null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

// Adapter for `OpenResourceComponentInteropRequestDto`.
public class OpenResourceComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OpenResourceComponentInteropRequestDto>() {
  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("OpenResourceComponentInteropRequestDto").append(')')
  }
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "reference")
  /**
   * resourceId uses the non-null adapter and reference the nullable one, so only resourceId
   * rejects a JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "resourceId")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "reference")
  @Volatile
  private var constructorRef: Constructor<OpenResourceComponentInteropRequestDto>? = null
  public override fun fromJson(reader: JsonReader): OpenResourceComponentInteropRequestDto {
      var resourceId: String? = null
      var reference: String? = null
      // Bit 1 stands for reference, the second constructor parameter. Bit 0, for resourceId, is
      // never cleared because that parameter has no default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw
      Util.unexpectedNull("resourceId", "resourceId", reader)

        1 -> {
            reference = nullableStringAdapter.fromJson(reader)
            // Clear the bit for `reference` so its default is not applied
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
      // Matches only when reference was present, even as null. An explicit null and an absent
      // field both end as null, but they take different paths.
      if (mask0 == 0xfffffffd.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return OpenResourceComponentInteropRequestDto(
            resourceId = resourceId ?:
                throw Util.missingProperty("resourceId", "resourceId", reader),
            reference = reference
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<OpenResourceComponentInteropRequestDto> =
            this.constructorRef ?:
            OpenResourceComponentInteropRequestDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker; when bit 1 is still set, mask0 tells the constructor
        // to apply reference's default.
        return localConstructor.newInstance(resourceId ?:
                throw Util.missingProperty("resourceId", "resourceId", reader),
            reference,
            mask0,
            null)
      }
  }

  public override fun toJson(writer: JsonWriter, value_: OpenResourceComponentInteropRequestDto?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("resourceId")
      stringAdapter.toJson(writer, value_.resourceId)
      writer.name("reference")
      nullableStringAdapter.toJson(writer, value_.reference)
      writer.endObject()
  }
}
