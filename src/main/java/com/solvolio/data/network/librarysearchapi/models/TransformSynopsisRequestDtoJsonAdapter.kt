/*
 * Converts TransformSynopsisRequestDto to and from JSON. richTextXml must be present and non-null,
 * while citations, userLanguage, citationFormatName and includeHyperlinksInCitations are optional.
 * fromJson reads keys in any order and sets mask bits for the optional keys it meets. When all
 * four optional keys appear, it calls the primary constructor. Otherwise it calls the reflective
 * default-arguments constructor, cached in constructorRef, so that absent fields get their
 * declared defaults. The required field is checked on both paths, and toJson writes all five keys,
 * with null for unset optional values.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UnusedReceiverParameter")
class TransformSynopsisRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<TransformSynopsisRequestDto>() {
  /**
   * Positions in this list are the branch numbers in fromJson and match the mask bits, so
   * reordering it would misroute values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("richTextXml", "citations",
      "userLanguage", "citationFormatName", "includeHyperlinksInCitations")

  /**
   * Used only for the required field; fromJson turns a null result from it into an exception.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "richTextXml")

  /**
   * The List<CitationDto> type is built at runtime with Types, because the element type would
   * otherwise be lost to erasure when Moshi looks up an adapter.
   */
  private val nullableListOfCitationDtoAdapter: JsonAdapter<List<CitationDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CitationDto::class.java),
      emptySet(), "citations")

  /**
   * Shared by userLanguage and citationFormatName.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userLanguage")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeHyperlinksInCitations")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("TransformSynopsisRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): TransformSynopsisRequestDto {
    var richTextXml: String? = null
    var citations: List<CitationDto>? = null
    var userLanguage: String? = null
    var citationFormatName: String? = null
    var includeHyperlinksInCitations: Boolean? = null
    // Bit 0 belongs to richTextXml but is never cleared, because it has no default; bits 1 to 4
    // mark the four optional keys, in list order, as read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for richTextXml fails at once, whereas a missing key is detected only after
        // the object ends.
        0 -> richTextXml = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("richTextXml",
            "richTextXml", reader)
        1 -> {
          citations = nullableListOfCitationDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          userLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          citationFormatName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          includeHyperlinksInCitations = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is -1 with bits 1 to 4 cleared and bit 0 still set, so this path needs every
    // optional key. If citations is missing, bit 1 stays set, the mask is 0xffffffe3, and the
    // reflective path runs.
    return if (mask0 == 0xffffffe1.toInt()) {
      TransformSynopsisRequestDto(
          richTextXml = richTextXml ?: throw Util.missingProperty("richTextXml",
              "richTextXml", reader),
          citations = citations,
          userLanguage = userLanguage,
          citationFormatName = citationFormatName,
          includeHyperlinksInCitations = includeHyperlinksInCitations
      )
    } else {@Suppress("UNCHECKED_CAST") val localConstructor:
        Constructor<TransformSynopsisRequestDto> = this.constructorRef ?:
        TransformSynopsisRequestDto::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
      // The required field is checked on this path too, before the reflective call, so an absent
      // richTextXml is reported here.
      localConstructor.newInstance(
          richTextXml ?: throw Util.missingProperty("richTextXml", "richTextXml", reader),
          citations,
          userLanguage,
          citationFormatName,
          includeHyperlinksInCitations,
      mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TransformSynopsisRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("richTextXml")
    stringAdapter.toJson(writer, value_.richTextXml)
    writer.name("citations")
    nullableListOfCitationDtoAdapter.toJson(writer, value_.citations)
    writer.name("userLanguage")
    nullableStringAdapter.toJson(writer, value_.userLanguage)
    writer.name("citationFormatName")
    nullableStringAdapter.toJson(writer, value_.citationFormatName)
    writer.name("includeHyperlinksInCitations")
    nullableBooleanAdapter.toJson(writer, value_.includeHyperlinksInCitations)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<TransformSynopsisRequestDto>? = null
}
