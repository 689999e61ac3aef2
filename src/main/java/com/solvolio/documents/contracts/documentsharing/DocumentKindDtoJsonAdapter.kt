/*
 * Converts DocumentKindDto to and from a JSON object with the keys name, title, allowPublication
 * and allowCollaboration. Nullable strings go through one String adapter, and both flags go
 * through one Boolean adapter. fromJson records each key it reads in a four-bit mask. With all
 * four present it calls the primary constructor; otherwise it calls a reflective constructor,
 * found once and then cached, that fills the missing parameters with their defaults. toJson writes
 * the four keys in the same fixed order.
 */
package com.solvolio.documents.contracts.documentsharing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentKindDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DocumentKindDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "title", "allowPublication",
      "allowCollaboration")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "allowPublication")

  @Volatile
  private var constructorRef: Constructor<DocumentKindDto>? = null

  /**
   * The capacity of 37 is the length of "GeneratedJsonAdapter(DocumentKindDto)", which is 21 + 15
   * + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DocumentKindDto").append(')') }

  override fun fromJson(reader: JsonReader): DocumentKindDto {
    var name: String? = null
    var title: String? = null
    var allowPublication = false
    var allowCollaboration = false
    // Bits 0 to 3 stand for name, title, allowPublication and allowCollaboration, in that order.
    // Once all four are cleared the mask is 0xfffffff0 (-16).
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
        2 -> {
          // The flags are non-null Booleans, so a JSON null fails with unexpectedNull and never
          // falls back to false.
          allowPublication = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "allowPublication", "allowPublication", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          allowCollaboration = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "allowCollaboration", "allowCollaboration", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only name and allowPublication arrive, bits 1 and 3 stay set and the mask is
    // 0xfffffffa (-6). The defaults constructor then supplies title and allowCollaboration.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters were present, invoke the primary constructor directly.
      DocumentKindDto(
          name = name,
          title = title,
          allowPublication = allowPublication,
          allowCollaboration = allowCollaboration
      )
    } else {
      // The parameter types must line up with the constructor's parameter list: the four fields,
      // then the Int mask, then the marker.
      val localConstructor = this.constructorRef ?:
          DocumentKindDto::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The arguments follow the order of the constructor signature. The flags hold their local
      // false values even when they are missing, because the set bits tell the constructor to
      // ignore them.
      localConstructor.newInstance(
          name,
          title,
          allowPublication,
          allowCollaboration,
          mask0,
          null
      )
    }
  }

  /**
   * Refuses null input; wrap the adapter with nullSafe() to write null values.
   */
  override fun toJson(writer: JsonWriter, value_: DocumentKindDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("allowPublication")
    booleanAdapter.toJson(writer, value_.allowPublication)
    writer.name("allowCollaboration")
    booleanAdapter.toJson(writer, value_.allowCollaboration)
    writer.endObject()
  }
}
