/*
 * Reads and writes SessionReadingDto as a JSON object keyed label, resourceId, uri, textRange and
 * trackIndex. fromJson stores each known key in a local and clears one mask bit for each defaulted
 * field it meets. If all four defaulted keys appeared, it calls the primary constructor; otherwise
 * it reflectively calls the defaults constructor cached in constructorRef. A null or missing label
 * fails the read.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SessionReadingDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SessionReadingDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "resourceId", "uri",
      "textRange", "trackIndex")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "trackIndex")

  @Volatile
  private var constructorRef: Constructor<SessionReadingDto>? = null

  override fun fromJson(reader: JsonReader): SessionReadingDto {
    var label: String? = null
    var resourceId: String? = null
    var uri: String? = null
    var textRange: String? = null
    var trackIndex: Int? = null
    // Bits 1 to 4 correspond to resourceId, uri, textRange and trackIndex; bit 0 for label is
    // never cleared because label has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null label throws here through unexpectedNull, while an absent label is
        // caught only after endObject, by missingProperty.
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        1 -> {
          resourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          uri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          textRange = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          trackIndex = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 keeps bit 0 set and clears bits 1 to 4. Example: {"label":"a","uri":null} ends
    // with mask0 at 0xfffffffb, which differs, so the reflective path builds the object and
    // resourceId, textRange and trackIndex take their defaults.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with reflection defaults are assigned so we can call the constructor
      return SessionReadingDto(
          label = label ?: throw Util.missingProperty("label", "label", reader),
          resourceId = resourceId,
          uri = uri,
          textRange = textRange,
          trackIndex = trackIndex
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SessionReadingDto> = this.constructorRef ?:
          SessionReadingDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the constructor's parameter order, and the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          label ?: throw Util.missingProperty("label", "label", reader),
          resourceId,
          uri,
          textRange,
          trackIndex,
          mask0,
          null
      )
    }
  }

  /**
   * When the writer keeps nulls, reading this output back finds all five keys and takes the direct
   * constructor path.
   */
  override fun toJson(writer: JsonWriter, value_: SessionReadingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value_.uri)
    writer.name("textRange")
    nullableStringAdapter.toJson(writer, value_.textRange)
    writer.name("trackIndex")
    nullableIntAdapter.toJson(writer, value_.trackIndex)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SessionReadingDto").append(')') }
}
