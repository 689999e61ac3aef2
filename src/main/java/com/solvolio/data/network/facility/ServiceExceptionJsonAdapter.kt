/*
 * Converts ServiceException to and from JSON with Moshi. fromJson reads the required error object
 * and the optional innerException, skipping unknown keys. It builds the instance directly when
 * innerException was present, or otherwise through a cached reflective constructor that applies
 * that field's default. A missing or null error aborts parsing with an exception naming the field.
 */
package com.solvolio.data.network.facility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ServiceExceptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceException>() {
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ServiceException").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("error", "innerException")

  private val serviceErrorDtoAdapter: JsonAdapter<ServiceErrorDto> =
      moshi.adapter<ServiceErrorDto>(ServiceErrorDto::class.java, emptySet(), "error")

  private val nullableExceptionAdapter: JsonAdapter<Exception?> =
      moshi.adapter<Exception?>(Exception::class.java, emptySet(), "innerException")

  @Volatile
  private var constructorRef: Constructor<ServiceException>? = null

  override fun fromJson(reader: JsonReader): ServiceException {
    var error: ServiceErrorDto? = null
    var innerException: Exception? = null
    // Only bit 1, for innerException, is ever cleared. error has no default, so it has no bit to
    // clear.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null for error throws here at once, before the rest of the object is
          // read.
          error = this.serviceErrorDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
              "error", reader)
}
        1 -> {
          innerException = this.nullableExceptionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd means innerException was read, so every parameter with a default has a value and
    // the plain constructor is enough.
    return if (mask0 == 0xfffffffd.toInt()) {
      ServiceException(
        error = error ?: throw Util.missingProperty("error", "error", reader),
        innerException = innerException
      )
    } else {
      // Reached when innerException was absent. Bit 1 stays set, so its default applies. Both
      // branches still require error to have been read.
      val localConstructor = this.constructorRef ?:
          ServiceException::class.java.getDeclaredConstructor(ServiceErrorDto::class.java,
          Exception::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
        error ?: throw Util.missingProperty("error", "error", reader),
        innerException,
          mask0,
        null
      )
    }
  }

  /**
   * Null input is rejected. Wrap with nullSafe to write null.
   */
  override fun toJson(writer: JsonWriter, value_: ServiceException?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    this.serviceErrorDtoAdapter.toJson(writer, value_.error)
    writer.name("innerException")
    this.nullableExceptionAdapter.toJson(writer, value_.innerException)
    writer.endObject()
  }
}
