/*
 * Converts DocumentChangeSetDto to and from a JSON object with the keys "groupId" and "title". One
 * nullable String adapter handles both fields. fromJson marks the keys it sees in a bit mask. If
 * both appeared it calls the primary constructor directly; if not, it calls a cached reflective
 * constructor that fills in the declared defaults. Unknown keys are skipped.
 */
package com.solvolio.documents.contracts.documentsharing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentChangeSetDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DocumentChangeSetDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groupId", "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "groupId")

  @Volatile
  private var constructorRef: Constructor<DocumentChangeSetDto>? = null

  /**
   * The capacity of 42 equals the length of "GeneratedJsonAdapter(DocumentChangeSetDto)", which is
   * 21 + 20 + 1 characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DocumentChangeSetDto").append(')') }

  override fun fromJson(reader: JsonReader): DocumentChangeSetDto {
    var groupId: String? = null
    var title: String? = null
    // Bit 0 tracks groupId and bit 1 tracks title. A key counts as seen even when its value is a
    // JSON null, so an explicit null replaces the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          groupId = nullableStringAdapter.fromJson(reader)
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
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters were present, invoke the primary constructor directly.
      DocumentChangeSetDto(
          groupId = groupId,
          title = title
      )
    } else {
      // The reflective lookup runs only while constructorRef is empty, and later calls reuse the
      // stored constructor. @Volatile makes the stored reference visible to other threads. For
      // example, with only title present the mask is -3, so groupId is filled from its default.
      val localConstructor = this.constructorRef ?:
          DocumentChangeSetDto::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      localConstructor.newInstance(
          groupId,
          title,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is refused; callers that need to write null must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: DocumentChangeSetDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
