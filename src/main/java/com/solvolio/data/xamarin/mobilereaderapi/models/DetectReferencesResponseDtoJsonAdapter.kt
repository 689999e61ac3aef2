/*
 * Maps a JSON object with an optional "references" array to DetectReferencesResponseDto using
 * Moshi. Array elements go through the adapter Moshi resolves for DetectedReferenceLocationDto,
 * wrapped in a list adapter built from a parameterized List type. fromJson records whether
 * "references" was present in bit 0 of mask0. It then uses either the plain constructor or the
 * cached defaults constructor, which it finds by reflection. toJson writes the list back under the
 * same name.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DetectReferencesResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DetectReferencesResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("references")

  /**
   * The parameterized type keeps the element type, so elements become DetectedReferenceLocationDto
   * objects rather than untyped maps.
   */
  private val nullableListOfDetectedReferenceLocationDtoAdapter: JsonAdapter<List<DetectedReferenceLocationDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DetectedReferenceLocationDto::class.java), emptySet(), "references")

  @Volatile
  private var constructorRef: Constructor<DetectReferencesResponseDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DetectReferencesResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): DetectReferencesResponseDto {
    var references: List<DetectedReferenceLocationDto>? = null
    // The mask starts with all bits set. Reading "references" clears bit 0 and gives -2, even when
    // the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          references = nullableListOfDetectedReferenceLocationDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown names are skipped together with their values, so extra fields in the input do
          // not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All defaulted properties were present: invoke the constructor directly.
      return DetectReferencesResponseDto(
        references = references,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DetectReferencesResponseDto> =
          this.constructorRef ?:
          DetectReferencesResponseDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // This path runs only when "references" was absent: the mask stays -1, bit 0 is still set,
      // and the constructor applies the parameter's default. The lookup expects List, int and the
      // marker type, and it throws NoSuchMethodException if the class's parameters differ.
      return localConstructor.newInstance(
          references, // $mask0
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DetectReferencesResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("references")
    nullableListOfDetectedReferenceLocationDtoAdapter.toJson(writer, value_.references)
    writer.endObject()
  }
}
