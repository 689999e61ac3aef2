/*
 * Converts AddPassageListItemsResponseDto to and from JSON with Moshi, reading only the
 * placeholder key and skipping all others. When placeholder is absent, a cached reflective
 * default-arguments constructor supplies its empty-string default; when present, the plain
 * constructor is used.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddPassageListItemsResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddPassageListItemsResponseDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "placeholder")

  @Volatile
  private var constructorRef: Constructor<AddPassageListItemsResponseDto>? = null

  override fun toString(): String {
    // Capacity 52 equals the length of GeneratedJsonAdapter(AddPassageListItemsResponseDto): 21 +
    // 30 + 1.
    return buildString(52) {
        append("GeneratedJsonAdapter(").append("AddPassageListItemsResponseDto").append(')') }
  }

  override fun fromJson(reader: JsonReader): AddPassageListItemsResponseDto? {
    var placeholder: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholder",
              "placeholder", reader)
          // Assigning instead of masking gives the same result because only bit 0 is ever cleared;
          // an explicit null never gets here since it throws first.
          mask = 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffe.toInt()) {
      // The cast holds because the mask only changes after a non-null placeholder has been stored.
      return AddPassageListItemsResponseDto(
          placeholder = placeholder as String
      )
    } else {
      val localConstructor: Constructor<AddPassageListItemsResponseDto> =
          this.constructorRef ?:
          AddPassageListItemsResponseDto::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
       }
      // Here mask is still -1, so bit 0 asks for placeholder's default and the null placeholder
      // argument is not used.
      return localConstructor.newInstance(placeholder, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AddPassageListItemsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    stringAdapter.toJson(writer, value_.placeholder)

    writer.endObject()
  }
}
