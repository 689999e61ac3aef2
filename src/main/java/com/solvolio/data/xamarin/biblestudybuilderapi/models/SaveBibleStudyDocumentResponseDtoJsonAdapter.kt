/*
 * Reads and writes SaveBibleStudyDocumentResponseDto. Because placeholder has a default value,
 * parsing must tell a present key from an absent one and pick the matching constructor.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class SaveBibleStudyDocumentResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SaveBibleStudyDocumentResponseDto>(){
  private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  /**
   * This reflective constructor is looked up lazily and cached. Concurrent first calls may each
   * look it up, and whichever stores last leaves an equivalent reference.
   */
  @Volatile
  private var constructorRef: Constructor<SaveBibleStudyDocumentResponseDto>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("SaveBibleStudyDocumentResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): SaveBibleStudyDocumentResponseDto {
    var placeholder: String? = null
    // All bits start set. Bit 0 stands for placeholder and is cleared once its value has been
    // read.
    var mask0 = 0.inv()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholder",
              "placeholder", reader)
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
    // When placeholder was read, mask0 is 0xfffffffe and the primary constructor is called
    // directly, so the !! cannot fail.
    return if (mask0 == 0xfffffffe.toInt()) {
      SaveBibleStudyDocumentResponseDto(
        placeholder = placeholder!!
      )
    } else {
      // Otherwise mask0 is still -1. Kotlin's default-argument constructor sees bit 0 set and uses
      // the declared default instead of the null passed in. The trailing null fills the marker
      // parameter.
      val localConstructor = this.constructorRef ?:
          SaveBibleStudyDocumentResponseDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          placeholder,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SaveBibleStudyDocumentResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    stringAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }
}
