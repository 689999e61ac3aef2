/*
 * Converts a JSON object to and from SyntaxErrorSettingsDto with Moshi, reading two booleans and
 * one string through child adapters built from the Moshi instance. The reader notes in a bit mask
 * which of the three fields were present. Since every constructor parameter has a default, an
 * object that lacks any field is built through a cached reflective defaults constructor, and one
 * with all three present is built directly. Writing always emits the three names in declaration
 * order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SyntaxErrorSettingsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SyntaxErrorSettingsDto>()
    {
  /**
   * The defaults constructor is cached on first use; the volatile field makes the stored reference
   * visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<SyntaxErrorSettingsDto>? = null

  /**
   * The index of each name is the selectName result that the when branches in fromJson expect.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionField",
      "messageRichTextField", "errorSegmentNamedStyle")

  /**
   * A single boolean adapter serves both suggestionField and messageRichTextField.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "suggestionField")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorSegmentNamedStyle")

  /**
   * The capacity of 44 is the 21-character prefix, the 22-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SyntaxErrorSettingsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SyntaxErrorSettingsDto {
    var suggestionField: Boolean? = null
    var messageRichTextField: Boolean? = null
    var errorSegmentNamedStyle: String? = null
    // Bits 0, 1 and 2 belong to the three constructor parameters and clear as each name is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // suggestionField
          suggestionField = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // messageRichTextField
          messageRichTextField = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // errorSegmentNamedStyle
          errorSegmentNamedStyle = nullableStringAdapter.fromJson(reader)
          // An explicit null still clears the bit, so null goes to the constructor directly, which
          // gives the same result as the default null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With {"suggestionField":true} the mask is 0xfffffffe, not 0xfffffff8, so the reflective path
    // runs and bits 1 and 2 select the defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SyntaxErrorSettingsDto(
          suggestionField = suggestionField, 
          messageRichTextField = messageRichTextField, 
          errorSegmentNamedStyle = errorSegmentNamedStyle 
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SyntaxErrorSettingsDto> = this.constructorRef ?:
          SyntaxErrorSettingsDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask follows the three values, and the null fills the marker parameter of the defaults
      // constructor.
      return localConstructor.newInstance(
          suggestionField,
          messageRichTextField,
          errorSegmentNamedStyle,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SyntaxErrorSettingsDto?) {
    // A null value is refused here; writing one needs the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionField")
    nullableBooleanAdapter.toJson(writer, value_.suggestionField)
    writer.name("messageRichTextField")
    nullableBooleanAdapter.toJson(writer, value_.messageRichTextField)
    writer.name("errorSegmentNamedStyle")
    nullableStringAdapter.toJson(writer, value_.errorSegmentNamedStyle)
    writer.endObject()
  }
}
