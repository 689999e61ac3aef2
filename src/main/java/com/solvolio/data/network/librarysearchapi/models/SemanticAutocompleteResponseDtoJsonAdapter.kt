/*
 * Reads and writes SemanticAutocompleteResponseDto as a JSON object with a single completions key,
 * passing the list itself to a Moshi List<String> adapter. fromJson skips unknown keys. It uses
 * the direct constructor when completions appeared and a lazily cached reflective constructor when
 * it did not.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SemanticAutocompleteResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SemanticAutocompleteResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("completions")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "completions")

  @Volatile
  private var constructorRef: Constructor<SemanticAutocompleteResponseDto>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("SemanticAutocompleteResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): SemanticAutocompleteResponseDto {
    var completions: List<String>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          completions = nullableListOfStringAdapter.fromJson(reader)
          // Assigned rather than masked because this is the only bit; if the key repeats, the last
          // list read wins.
          mask = 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {} leaves the mask at -1 and takes the reflective path, where the set bit 0 gives
    // completions its default of null. An explicit "completions": null takes this branch instead,
    // with the same null result.
    if (mask == 0xfffffffe.toInt()) {
      return SemanticAutocompleteResponseDto(
        completions = completions
      )
    }
    val localConstructor: Constructor<SemanticAutocompleteResponseDto> = this.constructorRef ?:
        SemanticAutocompleteResponseDto::class.java.getDeclaredConstructor(List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      completions,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: SemanticAutocompleteResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("completions")
    // Moshi's writer drops the key for a null list unless it is set to serialize nulls.
    nullableListOfStringAdapter.toJson(writer, value.completions)
    writer.endObject()
  }
}
