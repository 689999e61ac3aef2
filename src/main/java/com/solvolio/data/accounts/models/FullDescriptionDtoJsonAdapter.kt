/*
 * Converts FullDescriptionDto to and from a JSON object with "html" and "text" string members,
 * both handled by one shared String adapter. fromJson records which members appeared in a bitmask.
 * It then either calls the constructor directly or, when any member was absent, uses a defaults
 * constructor found by reflection and cached in constructorRef.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FullDescriptionDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<FullDescriptionDto>() {
  /**
   * Index order here is what selectName returns, so 0 must stay "html" and 1 must stay "text" to
   * match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("html", "text")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "html")

  @Volatile
  private var constructorRef: Constructor<FullDescriptionDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FullDescriptionDto").append(')') }

  public override fun fromJson(reader: JsonReader): FullDescriptionDto? {
    var html: String? = null
    var text: String? = null
    // Starts with all bits set, and each member found clears its own bit. A bit still set tells
    // the defaults constructor to use that parameter's default, and an explicit JSON null still
    // clears the bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          html = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          text = stringAdapter.fromJson(reader)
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
    // Example: if only "text" is present, mask0 stays 0xfffffffe with bit 0 still set, so this
    // test fails and html takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FullDescriptionDto(
          html = html,
          text = text
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<FullDescriptionDto> = this.constructorRef ?:
          FullDescriptionDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          html,
          text,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FullDescriptionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("html")
    stringAdapter.toJson(writer, value_.html)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
