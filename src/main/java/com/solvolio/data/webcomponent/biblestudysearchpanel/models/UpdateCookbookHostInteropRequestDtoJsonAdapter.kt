/*
 * Reads and writes UpdateCookbookHostInteropRequestDto as a JSON object with one optional key,
 * usingSemanticEngine. fromJson records in a bitmask whether the key appeared. If the key was
 * absent, it builds the object through Kotlin's defaults-taking constructor, which it finds by
 * reflection and caches in constructorRef. toJson writes the one key from the field.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class UpdateCookbookHostInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateCookbookHostInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("usingSemanticEngine")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "usingSemanticEngine")

  @Volatile
  private var constructorRef: Constructor<UpdateCookbookHostInteropRequestDto>? = null

  /**
   * 57 is the exact length of the result: 21 for the prefix, 35 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("UpdateCookbookHostInteropRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdateCookbookHostInteropRequestDto {
    var usingSemanticEngine: Boolean? = null
    // Each cleared bit marks a parameter that was present in the JSON
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          usingSemanticEngine = nullableBooleanAdapter.fromJson(reader)
          // An explicit JSON null still counts as present and clears bit 0; a repeated key
          // overwrites the earlier value.
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Matches only when bit 0 was cleared, so the plain constructor can be called; with the key
    // absent, mask0 stays -1.
    if (mask0 == 0b11111111111111111111111111111110.toInt()) {
      return UpdateCookbookHostInteropRequestDto(
          usingSemanticEngine = usingSemanticEngine,
      )
    } else {
      // Set bits in the mask make this constructor use the declared default, null, in place of the
      // passed argument.
      val localConstructor: Constructor<UpdateCookbookHostInteropRequestDto> =
          this.constructorRef ?:
              UpdateCookbookHostInteropRequestDto::class.java.getDeclaredConstructor(
          
              java.lang.Boolean::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
          usingSemanticEngine,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UpdateCookbookHostInteropRequestDto?) {
    // A null value throws here rather than writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("usingSemanticEngine")
    nullableBooleanAdapter.toJson(writer, value_.usingSemanticEngine)
    writer.endObject()
  }
}
