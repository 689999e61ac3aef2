/*
 * Maps DuplicateDocumentRequestDto to and from a JSON object with "documentId" and "title".
 * documentId is required and non-null. title is nullable and has a default, so only title gets a
 * bit in the presence mask. fromJson rejects a null documentId at once and a missing one after the
 * object closes. It then picks the direct constructor or the cached reflective defaults
 * constructor, the same way the DocumentKindDto adapter does.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DuplicateDocumentRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DuplicateDocumentRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "title")

  /**
   * This adapter returns String?, and a null result makes fromJson throw, so JSON null is never
   * accepted for documentId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<DuplicateDocumentRequestDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DuplicateDocumentRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): DuplicateDocumentRequestDto {
    var documentId: String? = null
    var title: String? = null
    // documentId has no default, so it takes no bit; only bit 1 tracks whether "title" appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unexpectedNull covers an explicit null value; an absent key is caught later by
        // missingProperty, so the two cases raise different errors.
        0 -> documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
            "documentId", reader)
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
    // 0xfffffffd means "title" was read. For {"documentId":"a"} the mask stays -1, so the
    // reflective constructor runs and title gets its default.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DuplicateDocumentRequestDto(
          documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
          title = title
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    var localConstructorRef = this.constructorRef
    if (localConstructorRef == null) {
      localConstructorRef =
          DuplicateDocumentRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // Both paths repeat the documentId check, so a missing key throws before any constructor runs.
    return localConstructorRef.newInstance(
        documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
        title,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: DuplicateDocumentRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value.documentId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
