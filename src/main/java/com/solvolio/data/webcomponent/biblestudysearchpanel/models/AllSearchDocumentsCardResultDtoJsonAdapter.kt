/*
 * Converts AllSearchDocumentsCardResultDto to and from JSON through Moshi, using one string
 * adapter for all three text properties, one adapter for the kind enum and one for the optional
 * count. fromJson gathers values into locals while a bit mask records whether hitsCount appeared.
 * The mask then selects between the plain constructor and a cached reflective defaults
 * constructor. Required properties throw when null or absent, and unknown keys are skipped. toJson
 * writes the five properties in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AllSearchDocumentsCardResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AllSearchDocumentsCardResultDto>() {
  @Volatile
  private var constructorRef: Constructor<AllSearchDocumentsCardResultDto>? = null

  /**
   * The indices 0 to 4 returned by selectName follow this order, and the when branches in fromJson
   * rely on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentKind",
      "documentKindTitle", "documentTitle", "hitsCount", "url")

  private val allSearchDocumentKindAdapter: JsonAdapter<AllSearchDocumentKind> =
      moshi.adapter(AllSearchDocumentKind::class.java, emptySet(), "documentKind")

  /**
   * Shared by documentKindTitle, documentTitle and url, since all three are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentKindTitle")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "hitsCount")

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("AllSearchDocumentsCardResultDto").append(')') }

  public override fun fromJson(reader: JsonReader): AllSearchDocumentsCardResultDto {
    var documentKind: AllSearchDocumentKind? = null
    var documentKindTitle: String? = null
    var documentTitle: String? = null
    var hitsCount: Int? = null
    var url: String? = null
    // Only bit 3 matters, because hitsCount is the fourth constructor parameter and the only one
    // with a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An unrecognised enum string fails inside the enum adapter; a JSON null fails here as
        // unexpected.
        0 -> documentKind = allSearchDocumentKindAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("documentKind", "documentKind", reader)
        1 -> documentKindTitle = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("documentKindTitle", "documentKindTitle", reader)
        2 -> documentTitle = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("documentTitle", "documentTitle", reader)
        3 -> {
          hitsCount = nullableIntAdapter.fromJson(reader)
          // Cleared even for an explicit null, so a null that is present counts as supplied rather
          // than defaulted.
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
      }
    }
    reader.endObject()
    // Example: with hitsCount read, mask0 is -1 with bit 3 cleared, which is 0xfffffff7, so the
    // direct path runs; without hitsCount, mask0 stays -1 and the defaults constructor fills in
    // hitsCount.
    return if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AllSearchDocumentsCardResultDto(
          documentKind = documentKind ?: throw Util.missingProperty("documentKind", "documentKind",
              reader),
          documentKindTitle = documentKindTitle ?: throw
              Util.missingProperty("documentKindTitle", "documentKindTitle", reader),
          documentTitle = documentTitle ?: throw Util.missingProperty("documentTitle",
              "documentTitle", reader),
          hitsCount = hitsCount,
          url = url ?: throw Util.missingProperty("url", "url", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AllSearchDocumentsCardResultDto::class.java.getDeclaredConstructor(
          AllSearchDocumentKind::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaObjectType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter, and mask0 tells the
      // constructor which arguments to replace with their defaults.
      localConstructor.newInstance(
          documentKind ?: throw Util.missingProperty("documentKind", "documentKind", reader),
          documentKindTitle ?: throw Util.missingProperty("documentKindTitle", "documentKindTitle",
              reader),
          documentTitle ?: throw Util.missingProperty("documentTitle", "documentTitle", reader),
          hitsCount,
          url ?: throw Util.missingProperty("url", "url", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AllSearchDocumentsCardResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("documentKind")
    allSearchDocumentKindAdapter.toJson(writer, value_.documentKind)
    writer.name("documentKindTitle")
    stringAdapter.toJson(writer, value_.documentKindTitle)
    writer.name("documentTitle")
    stringAdapter.toJson(writer, value_.documentTitle)
    writer.name("hitsCount")
    // A null count is passed to the writer, whose null setting decides whether the key is kept.
    nullableIntAdapter.toJson(writer, value_.hitsCount)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
