/*
 * Converts SetContextualHelpHostInteropRequestDto to and from JSON with the required richTextXml
 * and the optional articleUrl and helpResourceTitle. fromJson skips unknown names and tracks in
 * mask0 which optional names appeared. It then picks either the plain constructor or a cached
 * reflective one that applies the null defaults for absent fields. One nullable string adapter
 * serves both optional fields, and toJson writes all three names in order.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetContextualHelpHostInteropRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetContextualHelpHostInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("richTextXml", "articleUrl",
      "helpResourceTitle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "richTextXml")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "articleUrl")

  /**
   * Set the first time an object lacks an optional field, then reused for later reads.
   */
  @Volatile
  private var constructorRef: Constructor<SetContextualHelpHostInteropRequestDto>? = null

  /**
   * Capacity 60 is 21 + 38 + 1, the exact length of the result.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("SetContextualHelpHostInteropRequestDto").append(')')
      }

  override fun fromJson(reader: JsonReader): SetContextualHelpHostInteropRequestDto {
    var richTextXml: String? = null
    var articleUrl: String? = null
    var helpResourceTitle: String? = null
    // Bit 2 stands for articleUrl and bit 4 for helpResourceTitle; each is cleared when its name
    // is read, even if the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> richTextXml = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("richTextXml",
            "richTextXml", reader)
        1 -> {
          articleUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        2 -> {
          helpResourceTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -7 means both bits were cleared, so all three fields are known. Example: an object with only
    // richTextXml leaves mask0 at -1, so the reflective call passes -1 and both optional fields
    // get their null defaults.
    if (mask0 == -7) {
      return SetContextualHelpHostInteropRequestDto(
        richTextXml = richTextXml ?: throw Util.missingProperty("richTextXml", "richTextXml",
            reader), 
        articleUrl = articleUrl,
        helpResourceTitle = helpResourceTitle,
      )
    } else {
      // The parameter types must match Kotlin's default-argument constructor: the three fields,
      // then the Int mask, then the marker, which is passed as null below.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<SetContextualHelpHostInteropRequestDto> =
          this.constructorRef ?:
          SetContextualHelpHostInteropRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        richTextXml ?: throw Util.missingProperty("richTextXml", "richTextXml", reader),
        articleUrl,
        helpResourceTitle,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SetContextualHelpHostInteropRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("richTextXml")
    stringAdapter.toJson(writer, value.richTextXml)
    writer.name("articleUrl")
    nullableStringAdapter.toJson(writer, value.articleUrl)
    writer.name("helpResourceTitle")
    nullableStringAdapter.toJson(writer, value.helpResourceTitle)
    writer.endObject()
  }
}
