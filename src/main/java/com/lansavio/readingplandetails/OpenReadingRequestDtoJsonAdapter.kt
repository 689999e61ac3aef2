/*
 * Reads and writes OpenReadingRequestDto as JSON with a required sessionDate, handled by Moshi's
 * Date adapter, and an optional nullable readingIndex. fromJson records in a bitmask whether
 * readingIndex was seen. If it was, the normal constructor is called. If the key was absent,
 * Kotlin's defaults constructor is called reflectively so the declared default applies. toJson
 * writes sessionDate, then readingIndex.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class OpenReadingRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpenReadingRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sessionDate", "readingIndex")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "sessionDate")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "readingIndex")

  @Volatile
  private var constructorRef: Constructor<OpenReadingRequestDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OpenReadingRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): OpenReadingRequestDto {
    // Each set bit marks a defaulted parameter that has not been read yet; the mask starts as -1,
    // with every bit set.
    var mask0 = -1
    var sessionDate: Date? = null
    var readingIndex: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sessionDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionDate",
            "sessionDate", reader)

        1 -> {
          readingIndex = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and 0xfffffffd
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
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OpenReadingRequestDto(
          sessionDate = sessionDate ?: throw Util.missingProperty("sessionDate", "sessionDate",
              reader),
          readingIndex = readingIndex
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: OpenReadingRequestDto::class.java.getDeclaredConstructor(Date::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which parameters to fill. With bit 1 still set,
      // readingIndex takes its declared default. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          sessionDate ?: throw Util.missingProperty("sessionDate", "sessionDate", reader),
          readingIndex,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OpenReadingRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionDate")
    dateAdapter.toJson(writer, value_.sessionDate)
    writer.name("readingIndex")
    nullableIntAdapter.toJson(writer, value_.readingIndex)
    writer.endObject()
  }
}
