/*
 * Reads and writes GetReadableContentsEntriesResponseDto as a JSON object with an optional
 * "contentsEntries" array, handled by a Moshi adapter for List<String>. fromJson notes in a mask
 * whether the key appeared. It then chooses either the direct constructor or a cached, reflected
 * defaults constructor.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetReadableContentsEntriesResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadableContentsEntriesResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contentsEntries")

  /**
   * newParameterizedType keeps the String element type, so Moshi resolves an adapter for
   * List<String> rather than for a raw List.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "contentsEntries")

  @Volatile
  private var constructorRef: Constructor<GetReadableContentsEntriesResponseDto>? = null

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("GetReadableContentsEntriesResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetReadableContentsEntriesResponseDto {
    var contentsEntries: List<String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contentsEntries = nullableListOfStringAdapter.fromJson(reader)
          // The mask is set even when the array is a JSON null, so an explicit null is kept
          // instead of being replaced by the default.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xFFFFFFFE.toInt()) {
      GetReadableContentsEntriesResponseDto(
          contentsEntries = contentsEntries
      )
    } else {
      // The lookup uses List::class.java because generic types erase to List in the constructor
      // signature; the result is cached in constructorRef.
      val localConstructor: Constructor<GetReadableContentsEntriesResponseDto> = this.constructorRef
          ?: GetReadableContentsEntriesResponseDto::class.java.getDeclaredConstructor(List::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          contentsEntries,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetReadableContentsEntriesResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The name is always written, and the list adapter and writer decide how a null value is
    // emitted.
    writer.beginObject()
    writer.name("contentsEntries")
    nullableListOfStringAdapter.toJson(writer, value_.contentsEntries)
    writer.endObject()
  }
}
