/*
 * Converts BooksSearchResultsMetadataGroupDto to and from a JSON object with the keys value,
 * title, isMissing and data, passing each value to a child adapter taken from Moshi at
 * construction. fromJson gathers the fields into locals and records in mask0 which of the first
 * three keys it saw. It then builds the object either directly or through a reflectively found
 * constructor, which is cached in constructorRef.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BooksSearchResultsMetadataGroupDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<BooksSearchResultsMetadataGroupDto>() {
  /**
   * The order of these keys sets the indices that selectName returns, so the when branches 0 to 3
   * in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "title", "isMissing",
      "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isMissing")

  private val booksSearchResultsGroupDtoAdapter: JsonAdapter<BooksSearchResultsGroupDto> =
      moshi.adapter(BooksSearchResultsGroupDto::class.java, emptySet(), "data")

  /**
   * Set the first time fromJson takes the reflective path and reused after that; volatile so that
   * a constructor stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<BooksSearchResultsMetadataGroupDto>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("BooksSearchResultsMetadataGroupDto").append(')')
  }

  override fun fromJson(reader: JsonReader): BooksSearchResultsMetadataGroupDto {
    var value: String? = null
    var title: String? = null
    var isMissing: Boolean? = null
    var data: BooksSearchResultsGroupDto? = null
    // Starts with every bit set; reading value, title or isMissing clears bit 0, 1 or 2, even when
    // the JSON value for that key is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          isMissing = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          // data has no bit: a JSON null here throws at once, and an absent key throws
          // missingProperty after the object ends.
          data = booksSearchResultsGroupDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if value, title and isMissing all appear, -1 with bits 0 to 2 cleared equals
    // 0xFFFFFFF8 and the plain constructor runs; if only title appears, mask0 is 0xFFFFFFFD and
    // the else branch runs.
    return if (mask0 == 0xFFFFFFF8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      BooksSearchResultsMetadataGroupDto(
          value = value,
          title = title,
          isMissing = isMissing,
          data = data ?: throw Util.missingProperty("data_", "data", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BooksSearchResultsMetadataGroupDto> =
          this.constructorRef ?: BooksSearchResultsMetadataGroupDto::class.java.getDeclaredConstructor(String::class.java,
	  String::class.java, Boolean::class.javaObjectType,
	  BooksSearchResultsGroupDto::class.java, Int::class.javaPrimitiveType,
	  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The bits still set in mask0 tell the Kotlin defaults constructor which arguments to
      // replace with their declared defaults, so a key sent as explicit null stays null; the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
          value,
          title,
          isMissing,
          data ?: throw Util.missingProperty("data_", "data", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes the keys in the same order as options, each through the same child adapter that
   * fromJson uses.
   */
  override fun toJson(writer: JsonWriter, value_: BooksSearchResultsMetadataGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("isMissing")
    nullableBooleanAdapter.toJson(writer, value_.isMissing)
    writer.name("data")
    booksSearchResultsGroupDtoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
