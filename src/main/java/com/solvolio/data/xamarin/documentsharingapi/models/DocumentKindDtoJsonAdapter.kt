/*
 * Maps a JSON object with the keys "name" and "title", both nullable strings, to and from
 * DocumentKindDto. fromJson reads the keys in any order, skips unknown ones, and records which
 * known keys appeared in a bit mask. When both keys appeared it calls the constructor directly.
 * Otherwise it calls the Kotlin defaults constructor through reflection, so each missing key takes
 * its declared default. toJson writes both names every time.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentKindDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DocumentKindDto>() {
  /**
   * The order matters: selectName returns 0 for "name" and 1 for "title", which match the when
   * branches in fromJson, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * The defaults constructor is cached here after its first lookup; volatile makes a lookup stored
   * by one thread visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<DocumentKindDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DocumentKindDto").append(')') }

  override fun fromJson(reader: JsonReader): DocumentKindDto {
    var name: String? = null
    var title: String? = null
    // All bits start set. Bit 0 is cleared when "name" is read and bit 1 when "title" is read,
    // even if the value read is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with both low bits cleared, so both keys were present. For {"name":"x"} the
    // mask ends as 0xfffffffe, so the reflective path runs, and the still-set bit 1 makes title
    // take its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DocumentKindDto(
          name = name,
          title = title
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    var localConstructorRef = this.constructorRef
    if (localConstructorRef == null) {
      localConstructorRef =
          DocumentKindDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // The mask tells the constructor which parameters to replace with defaults; the trailing null
    // fills the marker parameter.
    return localConstructorRef.newInstance(name, title, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: DocumentKindDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
