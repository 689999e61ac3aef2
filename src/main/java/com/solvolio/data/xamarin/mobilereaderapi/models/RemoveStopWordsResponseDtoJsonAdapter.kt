/*
 * Reads and writes RemoveStopWordsResponseDto as a JSON object with one "words" key, and hands the
 * list itself to a Moshi List<String> adapter. fromJson tracks in a bitmask whether the key
 * appeared. It then calls either the plain constructor or the cached synthetic defaults
 * constructor.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class RemoveStopWordsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoveStopWordsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("words")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "words")

  /**
   * Looked up once on first need and reused after that; if threads race, the only cost is a
   * repeated lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RemoveStopWordsResponseDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RemoveStopWordsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): RemoveStopWordsResponseDto {
    var words: List<String>? = null
    // Every bit starts set, meaning "use the default". Reading "words" clears bit 0, even when its
    // value is null, and a repeated key simply overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          words = nullableListOfStringAdapter.fromJson(reader)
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
    // Example: {"words":["a"]} leaves 0xfffffffe and takes this branch. {} leaves -1, so the
    // reflective call gets bit 0 set and the constructor's own default fills words.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters default value are present: invoke the constructor directly.
      return RemoveStopWordsResponseDto(
          words = words
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RemoveStopWordsResponseDto> =
          this.constructorRef ?: RemoveStopWordsResponseDto::class.java.getDeclaredConstructor(
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          words,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RemoveStopWordsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("words")
    nullableListOfStringAdapter.toJson(writer, value_.words)
    writer.endObject()
  }
}
