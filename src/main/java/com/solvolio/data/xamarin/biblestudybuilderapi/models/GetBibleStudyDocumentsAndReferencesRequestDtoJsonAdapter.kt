/*
 * Reads and writes GetBibleStudyDocumentsAndReferencesRequestDto as a JSON object with a single
 * optional key, ignoredPlaceholder, and delegates the value to a nullable Boolean adapter from the
 * Moshi instance. While parsing, a mask records whether the key appeared, so the constructor
 * default applies when it did not. Serializing writes the key with whatever the field holds, null
 * included.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class GetBibleStudyDocumentsAndReferencesRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetBibleStudyDocumentsAndReferencesRequestDto>() {
  /**
   * Capacity 67 matches the result: 21 characters of prefix, 45 of class name and 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("GetBibleStudyDocumentsAndReferencesRequestDto").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("ignoredPlaceholder")

  /**
   * javaObjectType requests the boxed Boolean, so the adapter can yield null for a JSON null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "ignoredPlaceholder")

  @Volatile
  private var constructorRef: Constructor<GetBibleStudyDocumentsAndReferencesRequestDto>? = null

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): GetBibleStudyDocumentsAndReferencesRequestDto {
    var ignoredPlaceholder: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for ignoredPlaceholder and -1 for any other key; if a key repeats, the
      // last value wins.
      when (reader.selectName(options)) {
        0 -> {
          ignoredPlaceholder = nullableBooleanAdapter.fromJson(reader)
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
    // This equals -2 only when bit 0 was cleared, meaning the key was read and every argument is
    // known.
    if (mask0 == 0xfffffffe.toInt()) {
      return GetBibleStudyDocumentsAndReferencesRequestDto(
        ignoredPlaceholder = ignoredPlaceholder,
      )
    } else {
      val localConstructor: Constructor<GetBibleStudyDocumentsAndReferencesRequestDto> =
          this.constructorRef ?:
          GetBibleStudyDocumentsAndReferencesRequestDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          ignoredPlaceholder,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: GetBibleStudyDocumentsAndReferencesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ignoredPlaceholder")
    nullableBooleanAdapter.toJson(writer, value_.ignoredPlaceholder)
    writer.endObject()
  }
}
