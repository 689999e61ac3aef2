/*
 * Reads and writes GetSermonFieldAutoSuggestionsRequestDto as JSON through Moshi. fromJson reads
 * "field", "userInput" and "language" and clears one bit of mask0 for each key present. It builds
 * the object directly when all three keys appeared, and otherwise through a cached reflective
 * constructor that gives the missing ones their defaults. toJson always emits the three names in
 * the same order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetSermonFieldAutoSuggestionsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSermonFieldAutoSuggestionsRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("field", "userInput", "language")

  private val nullableSermonFieldAutoCompleteKindAdapter:
      JsonAdapter<SermonFieldAutoCompleteKind?> = moshi.adapter(SermonFieldAutoCompleteKind::class.java,
      emptySet(), "field")

  /**
   * One adapter serves both userInput and language.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userInput")

  @Volatile
  private var constructorRef: Constructor<GetSermonFieldAutoSuggestionsRequestDto>? = null

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("GetSermonFieldAutoSuggestionsRequestDto").append(')')
      }

  override fun fromJson(reader: JsonReader): GetSermonFieldAutoSuggestionsRequestDto {
    var field: SermonFieldAutoCompleteKind? = null
    var userInput: String? = null
    var language: String? = null
    // Bits 0, 1 and 2 stand for field, userInput and language; a bit left set asks the constructor
    // for that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit null is kept here and still counts as supplied, since the bit is cleared
            // either way.
            field = nullableSermonFieldAutoCompleteKindAdapter.fromJson(reader)
            // $mask = $mask and (1 shl 0).inv()
            mask0 = mask0 and -2
        }
        1 -> {
            userInput = nullableStringAdapter.fromJson(reader)
            // $mask = $mask and (1 shl 1).inv()
            mask0 = mask0 and -3
        }
        2 -> {
            language = nullableStringAdapter.fromJson(reader)
            // $mask = $mask and (1 shl 2).inv()
            mask0 = mask0 and -5
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 0 to 2 cleared, meaning all three keys appeared. With only field and
    // language present, -1 and -2 and -5 gives -6, so bit 1 stays set and userInput gets its
    // default through the constructor below.
    if (mask0 == -8) {
      return GetSermonFieldAutoSuggestionsRequestDto(
        field = field,
        userInput = userInput,
        language = language
      )
    }
    // Looked up once and then cached. The trailing null passed to newInstance fills the marker
    // parameter that sets this constructor apart from the primary one.
    val localConstructorRef = this.constructorRef
        ?: GetSermonFieldAutoSuggestionsRequestDto::class.java.getDeclaredConstructor(SermonFieldAutoCompleteKind::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructorRef.newInstance(field, userInput, language, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: GetSermonFieldAutoSuggestionsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    nullableSermonFieldAutoCompleteKindAdapter.toJson(writer, value_.field)
    writer.name("userInput")
    nullableStringAdapter.toJson(writer, value_.userInput)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
