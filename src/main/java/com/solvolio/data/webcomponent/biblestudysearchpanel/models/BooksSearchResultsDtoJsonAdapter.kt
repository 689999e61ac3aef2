/*
 * Converts BooksSearchResultsDto to and from a JSON object with the keys summary, viewSettings and
 * view, passing each value to the Moshi adapter for its type. fromJson reads the keys in any order
 * into locals and uses a bit mask to record whether view was seen. It then calls either the plain
 * constructor or Kotlin's default-arguments constructor, so a missing view takes its declared
 * default. toJson writes all three keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class BooksSearchResultsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BooksSearchResultsDto>() {
  /**
   * The order of these keys sets the indices that selectName returns: 0 for summary, 1 for
   * viewSettings, 2 for view, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("summary", "viewSettings", "view")

  private val booksSearchResultsSummaryDtoAdapter: JsonAdapter<BooksSearchResultsSummaryDto> =
      moshi.adapter(BooksSearchResultsSummaryDto::class.java, emptySet(), "summary")

  private val booksSearchResultsViewSettingsDtoAdapter:
      JsonAdapter<BooksSearchResultsViewSettingsDto> =
      moshi.adapter(BooksSearchResultsViewSettingsDto::class.java, emptySet(), "viewSettings")

  private val nullableBooksSearchResultsViewDtoAdapter:
      JsonAdapter<BooksSearchResultsViewDto?> =
      moshi.adapter(BooksSearchResultsViewDto::class.java, emptySet(), "view")

  /**
   * Caches the default-arguments constructor after its first lookup; concurrent first calls may
   * each look it up and store an equal result.
   */
  @Volatile
  private var constructorRef: Constructor<BooksSearchResultsDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BooksSearchResultsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): BooksSearchResultsDto {
    var summary0: BooksSearchResultsSummaryDto? = null
    var viewSettings0: BooksSearchResultsViewSettingsDto? = null
    var view0: BooksSearchResultsViewDto? = null
    // All bits set means every default applies; bit 2 stands for view, the third constructor
    // parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Skips an unknown key together with its whole value, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws at once, while an absent key is caught only after the loop; a
          // repeated key overwrites the earlier value.
          summary0 = booksSearchResultsSummaryDtoAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("summary", "summary", reader)
        }
        1 -> {
          viewSettings0 = booksSearchResultsViewSettingsDtoAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("viewSettings", "viewSettings",
              reader)
        }
        2 -> {
          view0 = nullableBooksSearchResultsViewDtoAdapter.fromJson(reader)
          // Clears bit 2 even for a JSON null, marking view as supplied: -1 and 0xfffffffb gives
          // 0xfffffffb.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // A mask of 0xfffffffb means view was read, so the plain constructor is used; otherwise the
    // mask is still -1 and view takes its default.
    if (mask0 == 0xfffffffb.toInt()) {
      return BooksSearchResultsDto(
        summary = summary0 ?: throw com.squareup.moshi.internal.Util.missingProperty("summary",
            "summary", reader),
        viewSettings = viewSettings0 ?: throw
            com.squareup.moshi.internal.Util.missingProperty("viewSettings", "viewSettings",
            reader),
        view = view0
      )
    } else {
      val localConstructor: Constructor<BooksSearchResultsDto> = this.constructorRef ?:
          BooksSearchResultsDto::class.java.getDeclaredConstructor(BooksSearchResultsSummaryDto::class.java,
          BooksSearchResultsViewSettingsDto::class.java, BooksSearchResultsViewDto::class.java,
          Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters take their defaults; the final null fills
      // the marker parameter.
      return localConstructor.newInstance(
        summary0 ?: throw com.squareup.moshi.internal.Util.missingProperty("summary", "summary",
            reader),
        viewSettings0 ?: throw
            com.squareup.moshi.internal.Util.missingProperty("viewSettings", "viewSettings",
            reader),
        view0,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BooksSearchResultsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("summary")
    booksSearchResultsSummaryDtoAdapter.toJson(writer, value_.summary)
    writer.name("viewSettings")
    booksSearchResultsViewSettingsDtoAdapter.toJson(writer, value_.viewSettings)
    writer.name("view")
    // A null view still goes through its adapter; whether the key appears depends on the writer's
    // serializeNulls setting.
    nullableBooksSearchResultsViewDtoAdapter.toJson(writer, value_.view)
    writer.endObject()
  }
}
