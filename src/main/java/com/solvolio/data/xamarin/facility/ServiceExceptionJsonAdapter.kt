/*
 * Reads and writes ServiceException as a JSON object with "error" and "innerException" names,
 * using the same mask pattern as the ServiceErrorDto adapter. error is required: an explicit null
 * throws at once, and a missing error throws after the object ends. innerException is handled by
 * whatever adapter Moshi supplies for Exception.
 */
package com.solvolio.data.xamarin.facility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [ServiceException], written in the form of generated code.
 */
internal class ServiceExceptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceException>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error", "innerException")

  private val serviceErrorDtoAdapter: JsonAdapter<ServiceErrorDto> =
      moshi.adapter(ServiceErrorDto::class.java, emptySet(), "error")

  /**
   * What this produces depends on the adapters registered with Moshi for Exception.
   */
  private val nullableExceptionAdapter: JsonAdapter<Exception?> =
      moshi.adapter(Exception::class.java, emptySet(), "innerException")

  @Volatile
  private var constructorRef: Constructor<ServiceException>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ServiceException"})"

  override fun fromJson(reader: JsonReader): ServiceException {
    var error: ServiceErrorDto? = null
    var innerException: Exception? = null
    // Only innerException has a bit here (bit 1), because error has no default and is not tracked.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          error = serviceErrorDtoAdapter.fromJson(reader)
          // A JSON null for error fails here, naming the property, before any later fields are
          // read.
          if (error == null) {
            throw Util.unexpectedNull("error", "error", reader)
          }
        }
        1 -> {
          innerException = nullableExceptionAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 equals 0x0002.inv() only when innerException appeared; otherwise bit 1 stays set and
    // the defaults constructor supplies null for it.
    return if (mask0 == 0x0002.inv()) {
      ServiceException(
          error = error ?: throw Util.missingProperty("error", "error", reader),
          innerException = innerException
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ServiceException> = this.constructorRef ?:
          ServiceException::class.java.getDeclaredConstructor(ServiceErrorDto::class.java,
              Exception::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also {
        this.constructorRef = it
      }
      // error is checked for absence here too, because the defaults constructor cannot default it.
      localConstructor.newInstance(
          error ?: throw Util.missingProperty("error", "error", reader),
          innerException,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ServiceException?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    serviceErrorDtoAdapter.toJson(writer, value_.error)
    writer.name("innerException")
    nullableExceptionAdapter.toJson(writer, value_.innerException)
    writer.endObject()
  }
}
