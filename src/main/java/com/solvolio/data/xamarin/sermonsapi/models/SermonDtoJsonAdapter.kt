/*
 * Reads and writes SermonDto as a JSON object with the keys id, document and documentSharingTags.
 * The id is required: it goes through a non-null String adapter and gets no mask bit, while
 * document and the tag list clear bits 1 and 2 when present. Nested documents and the string list
 * are handled by adapters obtained from the same Moshi instance.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SermonDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "document",
      "documentSharingTags")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableSermonDocumentDtoAdapter: JsonAdapter<SermonDocumentDto?> =
      moshi.adapter(SermonDocumentDto::class.java, emptySet(), "document")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "documentSharingTags")

  @Volatile
  private var constructorRef: Constructor<SermonDto>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SermonDto").append(')') }

  override fun fromJson(reader: JsonReader): SermonDto {
    var id: String? = null
    var document: SermonDocumentDto? = null
    var documentSharingTags: List<String>? = null

    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for id fails at once with unexpectedNull instead of waiting for
          // the missing-property check after the object ends.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          document = nullableSermonDocumentDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          documentSharingTags = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 0 is never cleared because id has no default, so the all-present value is ~0x6, not
    // ~0x7. Example: {"id":"a"} alone leaves mask0 = -1, so the defaults constructor is used.
    if (mask0 == 0x6.inv()) {
      return SermonDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          document = document,
          documentSharingTags = documentSharingTags
      )
    } else {
      val localConstructor: Constructor<SermonDto> = this.constructorRef ?:
          SermonDto::class.java.getDeclaredConstructor(String::class.java, SermonDocumentDto::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
      // A missing id throws missingProperty here as well, so neither branch builds a SermonDto
      // without an id.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          document,
          documentSharingTags,
          mask0,
          null
      )
    }
  }

  /**
   * As in the other adapters, a null SermonDto throws unless the adapter is wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: SermonDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("document")
    nullableSermonDocumentDtoAdapter.toJson(writer, value_.document)
    writer.name("documentSharingTags")
    nullableListOfStringAdapter.toJson(writer, value_.documentSharingTags)
    writer.endObject()
  }
}
