/*
 * Reads and writes RemovePassageListItemsResponseDto as a JSON object with one non-null string
 * key, "placeholder". fromJson rejects an explicit null and skips unknown keys. When the key is
 * missing, it falls back to the class's default-argument constructor, which is looked up once by
 * reflection and cached in constructorRef.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RemovePassageListItemsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemovePassageListItemsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  @Volatile
  private var constructorRef: Constructor<RemovePassageListItemsResponseDto>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("RemovePassageListItemsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): RemovePassageListItemsResponseDto {
    var placeholder: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws through Util.unexpectedNull rather than being stored, since the
          // property type is non-null.
          placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholder", "placeholder", reader)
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
    // If only bit 0 is cleared, the key was read; an empty object leaves mask0 at -1 and takes the
    // reflective path, which applies the property's declared default.
    if (mask0 == 0xfffffffe.toInt()) {
      return RemovePassageListItemsResponseDto(
          placeholder = placeholder as String
      )
    }
    val localConstructor: Constructor<RemovePassageListItemsResponseDto> = this.constructorRef ?: RemovePassageListItemsResponseDto::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        placeholder,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemovePassageListItemsResponseDto?) {
    // A null value is refused here; only an adapter wrapped with nullSafe writes null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    stringAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }
}
