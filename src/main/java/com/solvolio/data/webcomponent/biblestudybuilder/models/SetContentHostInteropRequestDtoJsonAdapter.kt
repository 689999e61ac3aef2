/*
 * Reads and writes SetContentHostInteropRequestDto, whose single optional string, content, goes
 * through a nullable string adapter. fromJson tracks in a bit mask whether the key appeared. It
 * calls the plain constructor when content was read, and otherwise a default-argument constructor
 * found by reflection and cached in constructorRef for later reads. toJson writes the content name
 * in every case, including when the value is null.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * The generated Moshi JSON adapter for the [SetContentHostInteropRequestDto] data class.
 * This adapter knows how to serialize a Kotlin object to JSON and how to deserialize JSON back to a Kotlin object.
 */
class SetContentHostInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetContentHostInteropRequestDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "content",
  )

  override fun toString(): String = "GeneratedJsonAdapter(SetContentHostInteropRequestDto)"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): SetContentHostInteropRequestDto {
    var content: String? = null

    // -1 marks every parameter as defaulted; clearing bit 0 records that content was read, even as
    // an explicit null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        -1 -> {
          /* Skip unknown properties. */
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For {"content":null} the mask is 0xfffffffe and the plain constructor receives null. For
    // {"other":1} the mask stays -1 and the constructor's default applies, which is also null.
    return if (mask0 == 0xfffffffe.toInt()) {
      SetContentHostInteropRequestDto(
        content = content,
      )
    } else {
      val constructorRef: Constructor<SetContentHostInteropRequestDto> =
        this.constructorRef ?: SetContentHostInteropRequestDto::class.java.getDeclaredConstructor(
          String::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }

      constructorRef.newInstance(content, mask0, null)
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: SetContentHostInteropRequestDto?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  /**
   * Volatile so a constructor stored by one thread is visible to others; threads that read at the
   * same time for the first time may each do the lookup and store an equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<SetContentHostInteropRequestDto>? = null
}
