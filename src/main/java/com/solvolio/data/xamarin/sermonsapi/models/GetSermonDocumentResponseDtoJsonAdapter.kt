/*
 * Converts GetSermonDocumentResponseDto to and from a JSON object with one optional "sermon" key,
 * passing the nested value to the SermonDocumentDto adapter taken from Moshi. fromJson records
 * whether the key appeared. It then calls the plain constructor, or a cached reflective one that
 * applies the property's Kotlin default. toJson always writes the key, even when its value is
 * null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetSermonDocumentResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetSermonDocumentResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sermon")

  private val nullableSermonDocumentDtoAdapter: JsonAdapter<SermonDocumentDto?> =
      moshi.adapter(SermonDocumentDto::class.java, emptySet(), "sermon")

  @Volatile
  private var constructorRef: Constructor<GetSermonDocumentResponseDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetSermonDocumentResponseDto").append(')')
    }

  override fun fromJson(reader: JsonReader): GetSermonDocumentResponseDto {
    var sermon: SermonDocumentDto? = null
    // Bitmask for Kotlin's default-argument constructor. -1 sets every bit, meaning each parameter
    // takes its default; -2 clears bit 0 once "sermon" is read, so an explicit JSON null is kept
    // instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sermon = nullableSermonDocumentDtoAdapter.fromJson(reader)
          mask0 = -2
        }
        -1 -> {
          // selectName returns -1 without consuming an unknown name, so both the name and its
          // value are skipped; a repeated "sermon" key overwrites the earlier value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -2) {
      GetSermonDocumentResponseDto(
          sermon = sermon
      )
    } else {
      // Reached only when "sermon" was absent. The lookup is cached after the first use;
      // concurrent callers may each look it up and store an equivalent constructor.
      val localConstructor = constructorRef ?:
          GetSermonDocumentResponseDto::class.java.getDeclaredConstructor(SermonDocumentDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
        }
      // The trailing null fills the marker parameter that only distinguishes this constructor's
      // signature.
      localConstructor.newInstance(
          sermon,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetSermonDocumentResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sermon")
    nullableSermonDocumentDtoAdapter.toJson(writer, value_.sermon)
    writer.endObject()
  }
}
