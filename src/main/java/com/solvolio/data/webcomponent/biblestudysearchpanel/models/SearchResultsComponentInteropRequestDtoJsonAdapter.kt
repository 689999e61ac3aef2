/*
 * Converts a JSON object with the optional keys "all", "versified", "books" and "factbook" to and
 * from SearchResultsComponentInteropRequestDto, handing each value to a Moshi adapter for its own
 * type. fromJson records in a bitmask which keys it read. When all four were seen, it calls the
 * normal constructor. Otherwise it calls the defaults-taking constructor through reflection, which
 * is looked up once and cached in constructorRef. toJson writes the four names in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchResultsComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchResultsComponentInteropRequestDto>() {
  /**
   * Option indices 0 to 3 follow this order, and the when branches in fromJson depend on it, so
   * reordering these names without the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("all", "versified", "books",
      "factbook")

  /**
   * Each nested adapter is fetched from Moshi once, at construction, and reused for every read and
   * write; the last argument names the property in Moshi's error messages.
   */
  private val nullableAllSearchResultsComponentInteropRequestDtoAdapter:
      JsonAdapter<AllSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(AllSearchResultsComponentInteropRequestDto::class.java, emptySet(),
      "all")

  private val nullableVersifiedSearchResultsComponentInteropRequestDtoAdapter:
      JsonAdapter<VersifiedSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(VersifiedSearchResultsComponentInteropRequestDto::class.java, emptySet(),
      "versified")

  private val nullableBooksSearchResultsComponentInteropRequestDtoAdapter:
      JsonAdapter<BooksSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(BooksSearchResultsComponentInteropRequestDto::class.java, emptySet(),
      "books")

  private val nullableFactbookSearchResultsComponentInteropRequestDtoAdapter:
      JsonAdapter<FactbookSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(FactbookSearchResultsComponentInteropRequestDto::class.java, emptySet(),
      "factbook")

  @Volatile
  private var constructorRef: Constructor<SearchResultsComponentInteropRequestDto>? = null

  /**
   * Capacity 61 is the exact length: 21 characters of prefix, 39 of class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("SearchResultsComponentInteropRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SearchResultsComponentInteropRequestDto {
    reader.beginObject()
    var all1: AllSearchResultsComponentInteropRequestDto? = null
    var versified1: VersifiedSearchResultsComponentInteropRequestDto? = null
    var books1: BooksSearchResultsComponentInteropRequestDto? = null
    var factbook1: FactbookSearchResultsComponentInteropRequestDto? = null
    // Starts with all 32 bits set, and bits 0 to 3 stand for all, versified, books and factbook; a
    // bit still set after the loop means that key never appeared.
    var mask1 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key present with an explicit null still clears its bit, so the field becomes null
          // rather than taking its default; a repeated key overwrites the earlier value.
          all1 = nullableAllSearchResultsComponentInteropRequestDtoAdapter.fromJson(reader)
          // unset the "all" bit
          mask1 = mask1 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          versified1 =
              nullableVersifiedSearchResultsComponentInteropRequestDtoAdapter.fromJson(reader)
          // unset the "versified" bit
          mask1 = mask1 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          books1 = nullableBooksSearchResultsComponentInteropRequestDtoAdapter.fromJson(reader)
          // unset the "books" bit
          mask1 = mask1 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          factbook1 =
              nullableFactbookSearchResultsComponentInteropRequestDtoAdapter.fromJson(reader)
          // unset the "factbook" bit
          mask1 = mask1 and 0xFFFFFFF7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName must come first; skipValue
          // then discards the whole value, including nested objects or arrays, so extra keys are
          // ignored instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only when every key was read are exactly the four low bits cleared: -1 with bits 0 to 3
    // removed is 0xFFFFFFF0.
    if (mask1 == 0xFFFFFFF0.toInt()) {
      // All parameters with defaults are present, use the primary constructor.
      return SearchResultsComponentInteropRequestDto(
        all = all1,
        versified = versified1,
        books = books1,
        factbook = factbook1
      )
    }
    // Lazily look up and cache the synthetic defaults constructor
    val localConstructor: Constructor<SearchResultsComponentInteropRequestDto> =
        this.constructorRef ?:
        SearchResultsComponentInteropRequestDto::class.java.getDeclaredConstructor(
        AllSearchResultsComponentInteropRequestDto::class.java,
        VersifiedSearchResultsComponentInteropRequestDto::class.java,
        BooksSearchResultsComponentInteropRequestDto::class.java,
        FactbookSearchResultsComponentInteropRequestDto::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the constructor which arguments to replace with their declared defaults. For
    // example, if only "all" and "books" were read, mask1 is 0xFFFFFFFA and bits 1 and 3 remain
    // set, so versified and factbook take their defaults and the nulls passed for them are
    // ignored. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
      all1,
      versified1,
      books1,
      factbook1,
      mask1,
      null
    )
  }

  /**
   * Writing has no notion of defaults: all four names are emitted in the same order every time,
   * and a null field is handed to its nested adapter as is.
   */
  override fun toJson(writer: JsonWriter, value_: SearchResultsComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("all")
    nullableAllSearchResultsComponentInteropRequestDtoAdapter.toJson(writer, value_.all)
    writer.name("versified")
    nullableVersifiedSearchResultsComponentInteropRequestDtoAdapter.toJson(writer,
        value_.versified)
    writer.name("books")
    nullableBooksSearchResultsComponentInteropRequestDtoAdapter.toJson(writer, value_.books)
    writer.name("factbook")
    nullableFactbookSearchResultsComponentInteropRequestDtoAdapter.toJson(writer, value_.factbook)
    writer.endObject()
  }
}
