/*
 * Converts CookbookSettingsDto to and from JSON objects with Moshi, and all six nullable URL
 * properties go through one shared string adapter. Reading matches each key against a fixed name
 * table and records which properties appeared in a bit mask. It then builds the object with the
 * plain constructor, or, when a key was absent, with a constructor found by reflection that
 * applies the declared defaults. Writing emits all six names in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CookbookSettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CookbookSettingsDto>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for
   * helpManualUrl through 5 for bibleBrowserUrl, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("helpManualUrl", "getHelpUrl",
      "searchGroupUrl", "syntaxSearchGroupUrl", "userEditedWikiUrl", "bibleBrowserUrl")

  /**
   * One adapter serves all six properties because each is a String?; the last argument only names
   * the property in Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "helpManualUrl")

  @Volatile
  private var constructorRef: Constructor<CookbookSettingsDto>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CookbookSettingsDto").append(')') }

  public override fun fromJson(reader: JsonReader): CookbookSettingsDto {
    var helpManualUrl: String? = null
    var getHelpUrl: String? = null
    var searchGroupUrl: String? = null
    var syntaxSearchGroupUrl: String? = null
    var userEditedWikiUrl: String? = null
    var bibleBrowserUrl: String? = null
    // Starts with every bit set, and each property read clears its own bit (bit 0 for
    // helpManualUrl up to bit 5 for bibleBrowserUrl), so a bit still set afterwards means that key
    // never appeared; a JSON null still clears the bit and stores null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          helpManualUrl = nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          getHelpUrl = nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          searchGroupUrl = nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          syntaxSearchGroupUrl = nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          userEditedWikiUrl = nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          bibleBrowserUrl = nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader at the next key, so extra fields in the
          // payload are ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all six keys are present, bits 0 to 5 are cleared and the mask is 0xffffffc0, so the
    // plain constructor can take every value as read; a payload holding only helpManualUrl leaves
    // 0xfffffffe and falls through.
    if (mask0 == 0xffffffc0.toInt()) {
      @Suppress("UNCHECKED_CAST") return CookbookSettingsDto(
        helpManualUrl = helpManualUrl,
        getHelpUrl = getHelpUrl,
        searchGroupUrl = searchGroupUrl,
        syntaxSearchGroupUrl = syntaxSearchGroupUrl,
        userEditedWikiUrl = userEditedWikiUrl,
        bibleBrowserUrl = bibleBrowserUrl,
      )
    }
    // When any key was missing, the Kotlin defaults constructor takes the six values plus the
    // mask; for each bit still set it ignores the passed argument and uses the declared default,
    // which is null here.
    val localConstructor: Constructor<CookbookSettingsDto> = this.constructorRef ?:
        CookbookSettingsDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      helpManualUrl,
      getHelpUrl,
      searchGroupUrl,
      syntaxSearchGroupUrl,
      userEditedWikiUrl,
      bibleBrowserUrl,
      mask0,
      /* DefaultConstructorMarker */ null,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CookbookSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written even when it is null; whether those nulls appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("helpManualUrl")
    nullableStringAdapter.toJson(writer, value_.helpManualUrl)
    writer.name("getHelpUrl")
    nullableStringAdapter.toJson(writer, value_.getHelpUrl)
    writer.name("searchGroupUrl")
    nullableStringAdapter.toJson(writer, value_.searchGroupUrl)
    writer.name("syntaxSearchGroupUrl")
    nullableStringAdapter.toJson(writer, value_.syntaxSearchGroupUrl)
    writer.name("userEditedWikiUrl")
    nullableStringAdapter.toJson(writer, value_.userEditedWikiUrl)
    writer.name("bibleBrowserUrl")
    nullableStringAdapter.toJson(writer, value_.bibleBrowserUrl)
    writer.endObject()
  }
}
