/*
 * Converts MilestoneDto to and from JSON with Moshi. fromJson reads each known key into a local,
 * then builds the DTO. When every optional key was present it uses the primary constructor;
 * otherwise it uses a defaults constructor found by reflection and cached after the first lookup.
 * toJson writes all six fields in a fixed order through delegate adapters created once from the
 * given Moshi instance.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MilestoneDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MilestoneDto>() {
  /**
   * The order of these names fixes the indexes that selectName returns, and the when branches in
   * fromJson depend on them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "reference",
      "headword", "headwordLanguage", "textRange")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reference")

  private val textRangeDtoAdapter: JsonAdapter<TextRangeDto> = moshi.adapter(TextRangeDto::class.java,
      emptySet(), "textRange")

  /**
   * Volatile makes a stored constructor visible to other threads; if two threads race, the lookup
   * just runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<MilestoneDto>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MilestoneDto").append(')')
    }

  override fun fromJson(reader: JsonReader): MilestoneDto {
    var id: String? = null
    var label: String? = null
    var reference: String? = null
    var headword: String? = null
    var headwordLanguage: String? = null
    var textRange: TextRangeDto? = null
    // Starts with every bit set. Bits with values 4, 8 and 0x10 sit at the constructor positions
    // of reference, headword and headwordLanguage. Each is cleared when its key appears, even if
    // the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key is repeated in the JSON, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // unexpectedNull covers an explicit JSON null on a required field; a field that is
          // absent is caught later by missingProperty.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
        }
        2 -> {
          reference = nullableStringAdapter.fromJson(reader)
          // Null-value mask for reference
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          headword = nullableStringAdapter.fromJson(reader)
          // Null-value mask for headword
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          headwordLanguage = nullableStringAdapter.fromJson(reader)
          // Null-value mask for headwordLanguage
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          textRange = textRangeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textRange",
              "textRange", reader)
        }
      }
    }
    reader.endObject()
    // -29 is -1 with bits 4, 8 and 16 cleared, so it holds only when all three optional keys
    // appeared. For example, if only reference appeared, mask0 is -5 and the defaults path runs.
    if (mask0 == -29) {
      return MilestoneDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        reference = reference,
        headword = headword,
        headwordLanguage = headwordLanguage,
        textRange = textRange ?: throw Util.missingProperty("textRange", "textRange", reader)
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        localConstructor = @Suppress("DEPRECATION")
        // This is the constructor Kotlin generates for default arguments. It takes the six fields,
        // then an Int mask whose set bits select each parameter's declared default, then a marker
        // that is passed as null below.
        MilestoneDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, TextRangeDto::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        label ?: throw Util.missingProperty("label", "label", reader),
        reference,
        headword,
        headwordLanguage,
        textRange ?: throw Util.missingProperty("textRange", "textRange", reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MilestoneDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("headword")
    nullableStringAdapter.toJson(writer, value_.headword)
    writer.name("headwordLanguage")
    nullableStringAdapter.toJson(writer, value_.headwordLanguage)
    writer.name("textRange")
    textRangeDtoAdapter.toJson(writer, value_.textRange)
    writer.endObject()
  }
}
