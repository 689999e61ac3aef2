/*
 * Converts MostRecentSelectedViewSettingsDto to and from a JSON object with the keys all, bible,
 * morph and books. fromJson reads each present key into a local variable and clears that key's bit
 * in mask0. After the closing brace, the mask picks the next step. If all four keys were seen, the
 * primary constructor runs. Otherwise the cached, reflected defaults constructor runs, so absent
 * keys take their declared null default. No key is required, and unknown keys are skipped. toJson
 * writes all four names in a fixed order and rejects a null top-level value.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MostRecentSelectedViewSettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MostRecentSelectedViewSettingsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("all", "bible", "morph", "books")

  private val nullableAllSearchResultsViewSettingsDtoAdapter:
      JsonAdapter<AllSearchResultsViewSettingsDto?> = moshi.adapter(
      AllSearchResultsViewSettingsDto::class.java, emptySet(), "all")

  /**
   * morph reuses this adapter as well, since bible and morph have the same type.
   */
  private val nullableVersifiedSearchResultsViewSettingsDtoAdapter:
      JsonAdapter<VersifiedSearchResultsViewSettingsDto?> = moshi.adapter(
      VersifiedSearchResultsViewSettingsDto::class.java, emptySet(), "bible")

  private val nullableBooksSearchResultsViewSettingsDtoAdapter:
      JsonAdapter<BooksSearchResultsViewSettingsDto?> = moshi.adapter(
      BooksSearchResultsViewSettingsDto::class.java, emptySet(), "books")

  /**
   * Caches the reflected defaults constructor after the first lookup. A race between threads only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MostRecentSelectedViewSettingsDto>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("MostRecentSelectedViewSettingsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): MostRecentSelectedViewSettingsDto {
    var all: AllSearchResultsViewSettingsDto? = null
    var bible: VersifiedSearchResultsViewSettingsDto? = null
    var morph: VersifiedSearchResultsViewSettingsDto? = null
    var books: BooksSearchResultsViewSettingsDto? = null
    // Bits 0 to 3 stand for all, bible, morph and books, matching the option indices. A bit is
    // cleared when its key appears, even with a null value. A repeated key overwrites the earlier
    // value.
    var mask0 = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          all = nullableAllSearchResultsViewSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          bible = nullableVersifiedSearchResultsViewSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          morph = nullableVersifiedSearchResultsViewSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          books = nullableBooksSearchResultsViewSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If all four keys appear, the low four bits are cleared, giving 0xfffffff0, and the plain
    // constructor runs. If only bible appears, mask0 is 0xfffffffd; bits 0, 2 and 3 stay set, so
    // all, morph and books are filled from their defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      return MostRecentSelectedViewSettingsDto(
          all = all,
          bible = bible,
          morph = morph,
          books = books
      )
    } else {
      // The parameter types must match the data class's declaration order, followed by the Int
      // mask and the marker class. Otherwise getDeclaredConstructor fails.
      @Suppress("UNCHECKED_CAST") val constructor =
          this.constructorRef ?:
      MostRecentSelectedViewSettingsDto::class.java.getDeclaredConstructor(
          AllSearchResultsViewSettingsDto::class.java,
          VersifiedSearchResultsViewSettingsDto::class.java,
          VersifiedSearchResultsViewSettingsDto::class.java,
          BooksSearchResultsViewSettingsDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The mask is passed with its high bits still set. The trailing null fills the marker
      // parameter.
      return constructor.newInstance(
          all,
          bible,
          morph,
          books,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MostRecentSelectedViewSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("all")
    nullableAllSearchResultsViewSettingsDtoAdapter.toJson(writer, value_.all)
    writer.name("bible")
    nullableVersifiedSearchResultsViewSettingsDtoAdapter.toJson(writer, value_.bible)
    writer.name("morph")
    nullableVersifiedSearchResultsViewSettingsDtoAdapter.toJson(writer, value_.morph)
    // Null fields go to writer.nullValue. Whether a null field's name appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("books")
    nullableBooksSearchResultsViewSettingsDtoAdapter.toJson(writer, value_.books)
    writer.endObject()
  }
}
