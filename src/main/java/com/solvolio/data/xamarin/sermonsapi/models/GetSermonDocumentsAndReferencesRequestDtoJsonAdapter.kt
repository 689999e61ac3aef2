/*
 * Converts GetSermonDocumentsAndReferencesRequestDto to and from a JSON object whose only key,
 * "ignoredPlaceholder", holds an optional boolean read through Moshi's boxed Boolean adapter.
 * fromJson uses mask0 to tell an absent key from an explicit value. For an absent key it builds
 * the object through Kotlin's default-argument constructor, which is located by reflection and
 * cached. toJson writes the key unconditionally, so a null property is emitted as null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetSermonDocumentsAndReferencesRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetSermonDocumentsAndReferencesRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ignoredPlaceholder")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "ignoredPlaceholder")

  @Volatile
  private var constructorRef: Constructor<GetSermonDocumentsAndReferencesRequestDto>? = null

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("GetSermonDocumentsAndReferencesRequestDto").append(')')
    }

  override fun fromJson(reader: JsonReader): GetSermonDocumentsAndReferencesRequestDto {
    var ignoredPlaceholder: Boolean? = null
    // -1 marks every defaulted parameter as unset; setting -2 clears bit 0 to say
    // "ignoredPlaceholder" was supplied. Example: {"ignoredPlaceholder":true} gives mask -2 and
    // the direct constructor, while {} keeps -1 and the declared default of null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ignoredPlaceholder = nullableBooleanAdapter.fromJson(reader)
          mask0 = -2
        }
        -1 -> {
          // An unrecognised name is left unconsumed by selectName, so it and its value must both
          // be skipped before the loop continues.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -2) {
      GetSermonDocumentsAndReferencesRequestDto(
          ignoredPlaceholder = ignoredPlaceholder
      )
    } else {
      // Boolean::class.javaObjectType matches the nullable parameter's boxed type. The resolved
      // constructor is stored in the volatile field, and a race at most repeats the lookup.
      val localConstructor = constructorRef ?:
          GetSermonDocumentsAndReferencesRequestDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
        }
      // mask0 is -1 here, so the constructor substitutes the default; the final null fills the
      // marker slot.
      localConstructor.newInstance(
          ignoredPlaceholder,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetSermonDocumentsAndReferencesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ignoredPlaceholder")
    nullableBooleanAdapter.toJson(writer, value_.ignoredPlaceholder)
    writer.endObject()
  }
}
