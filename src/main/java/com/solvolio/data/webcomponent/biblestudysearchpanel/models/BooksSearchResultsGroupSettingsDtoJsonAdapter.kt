/*
 * Reads and writes BooksSearchResultsGroupSettingsDto as a JSON object with the keys none, book
 * and libraryLocation. Each value is handed to a nested adapter, obtained from the Moshi instance
 * when this adapter is constructed. fromJson records which keys appeared in a bit mask. It then
 * picks between the plain constructor and a cached Kotlin default-argument constructor. toJson
 * writes all three keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BooksSearchResultsGroupSettingsDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<BooksSearchResultsGroupSettingsDto>() {
  /**
   * Index order here matches the when branches in fromJson: 0 is none, 1 is book and 2 is
   * libraryLocation.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("none", "book", "libraryLocation")

  private val nullableBooksSearchResultsGroupByNoneSettingsDtoAdapter:
          JsonAdapter<BooksSearchResultsGroupByNoneSettingsDto?> =
          moshi.adapter(BooksSearchResultsGroupByNoneSettingsDto::class.java, emptySet(), "none")

  private val nullableBooksSearchResultsGroupByBookSettingsDtoAdapter:
          JsonAdapter<BooksSearchResultsGroupByBookSettingsDto?> =
          moshi.adapter(BooksSearchResultsGroupByBookSettingsDto::class.java, emptySet(), "book")

  private val nullableBooksSearchResultsGroupByLibraryLocationSettingsDtoAdapter:
          JsonAdapter<BooksSearchResultsGroupByLibraryLocationSettingsDto?> =
          moshi.adapter(BooksSearchResultsGroupByLibraryLocationSettingsDto::class.java, emptySet(),
                  "libraryLocation")

  /**
   * Filled on the first fromJson call that lacks a key. Volatile makes a stored constructor
   * visible to other threads, and a race only repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BooksSearchResultsGroupSettingsDto>? = null

  override fun toString(): String =
          buildString(56) {
            append("GeneratedJsonAdapter(").append("BooksSearchResultsGroupSettingsDto")
                    .append(')')
          }

  override fun fromJson(reader: JsonReader): BooksSearchResultsGroupSettingsDto? {
    var _none: BooksSearchResultsGroupByNoneSettingsDto? = null
    var _book: BooksSearchResultsGroupByBookSettingsDto? = null
    var _libraryLocation: BooksSearchResultsGroupByLibraryLocationSettingsDto? = null
    // Starts with every bit set. Bits 0x1, 0x2 and 0x4 are cleared as none, book and
    // libraryLocation are read, even when the JSON value is null.
    var `_doneMask`: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _none = nullableBooksSearchResultsGroupByNoneSettingsDtoAdapter.fromJson(reader)
          `_doneMask` = `_doneMask` and 0x1.inv()
        }
        1 -> {
          _book = nullableBooksSearchResultsGroupByBookSettingsDtoAdapter.fromJson(reader)
          `_doneMask` = `_doneMask` and 0x2.inv()
        }
        2 -> {
          _libraryLocation =
                  nullableBooksSearchResultsGroupByLibraryLocationSettingsDtoAdapter.fromJson(reader)
          `_doneMask` = `_doneMask` and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 without consuming an unknown name, so the name must be skipped
          // before its value can be skipped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing all three keys leaves the mask at 0xfffffff8 (-1 with the low three bits cleared), so
    // the primary constructor receives every value directly.
    return if (`_doneMask` == 0xfffffff8.toInt()) {
      BooksSearchResultsGroupSettingsDto(
              _none,
              _book,
              _libraryLocation,
      )
    } else {
      // Otherwise the default-argument constructor is used. With only book present the mask is
      // 0xfffffffd, and its set bits 0x1 and 0x4 make none and libraryLocation fall back to their
      // null defaults.
      val localConstructorRef = this.constructorRef
              ?: BooksSearchResultsGroupSettingsDto::class.java.getDeclaredConstructor(
              BooksSearchResultsGroupByNoneSettingsDto::class.java,
              BooksSearchResultsGroupByBookSettingsDto::class.java,
              BooksSearchResultsGroupByLibraryLocationSettingsDto::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructorRef.newInstance(
              _none,
              _book,
              _libraryLocation,
              `_doneMask`,
              null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BooksSearchResultsGroupSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written even for null values. Moshi's writer then emits null or drops the key
    // according to its serializeNulls setting.
    writer.name("none")
    nullableBooksSearchResultsGroupByNoneSettingsDtoAdapter.toJson(writer, value_.none)
    writer.name("book")
    nullableBooksSearchResultsGroupByBookSettingsDtoAdapter.toJson(writer, value_.book)
    writer.name("libraryLocation")
    nullableBooksSearchResultsGroupByLibraryLocationSettingsDtoAdapter.toJson(writer,
            value_.libraryLocation)
    writer.endObject()
  }
}
