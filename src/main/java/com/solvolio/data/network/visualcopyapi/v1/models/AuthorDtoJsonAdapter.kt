/*
 * Converts AuthorDto to and from JSON with Moshi for its single name field. Reading walks the
 * object, matches keys against a prebuilt option list and records in a bit mask which parameters
 * were present. When name was seen, it calls the constructor directly. Otherwise it calls the
 * defaults constructor, found by reflection and cached, so the Kotlin default applies. Writing
 * emits name through the nullable String adapter.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthorDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthorDto>() {
  /**
   * selectName returns index 0 when the key is "name" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<AuthorDto>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AuthorDto").append(')') }

  override fun fromJson(reader: JsonReader): AuthorDto {
    var name: String? = null
    // All bits start set, meaning every parameter is unsupplied; clearing bit 0 marks name as
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             name = nullableStringAdapter.fromJson(reader)
             // -1 and -2 clears only bit 0, leaving -2 (binary ...11110).
             mask0 = mask0 and -2
        }
        -1 -> {
             // Unknown name, skip it.
             reader.skipName()
             // Unknown keys are skipped together with their values, so extra fields do not fail
             // parsing.
             reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Mask -2 means the key was present, even with an explicit JSON null, so the plain constructor
    // is used. Mask -1 means the key was absent.
    return if (mask0 == -2) {
      AuthorDto(
        name = name
      )
    } else {
      // The reflection lookup is cached. The @Volatile field publishes the Constructor to other
      // threads, and a race only repeats the lookup.
      val localConstructor = this.constructorRef ?: AuthorDto::class.java.getDeclaredConstructor(
        
        String::class.java,
        Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing mask -1 tells the defaults constructor to substitute the declared default for
      // name.
      localConstructor.newInstance(
        name,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AuthorDto?) {
    if (value_ == null) {
      // A null AuthorDto is rejected here; writing nullable values needs the adapter wrapped with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
