/*
 * Parses and writes the books search request, in which only next has a default. fromJson collects
 * each field and records in mask0 whether next was read. After endObject it either calls the
 * Kotlin constructor directly or reflectively calls the default-argument constructor, which is
 * looked up once and cached in constructorRef. toJson writes all three fields.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetGroupsBooksSearchResultsComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetGroupsBooksSearchResultsComponentInteropRequestDto>() {
  /**
   * Holds the cached default-argument constructor. Volatile makes a stored lookup visible to other
   * threads; concurrent first calls may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetGroupsBooksSearchResultsComponentInteropRequestDto>? =
      null

  private val options: JsonReader.Options = JsonReader.Options.of("searchId", "viewSettings",
      "next")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchId")

  private val booksSearchResultsViewSettingsDtoAdapter:
      JsonAdapter<BooksSearchResultsViewSettingsDto> =
      moshi.adapter(BooksSearchResultsViewSettingsDto::class.java, emptySet(), "viewSettings")

  /**
   * Uses the same String type but is nullable, so a JSON null for next is accepted.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "GetGroupsBooksSearchResultsComponentInteropRequestDto" + ")"

  override fun fromJson(reader: JsonReader):
      GetGroupsBooksSearchResultsComponentInteropRequestDto {
    var searchId: String? = null
    var viewSettings: BooksSearchResultsViewSettingsDto? = null
    var next: String? = null
    // Starts with every bit set. Bit 2 (value 4) stands for next, the third parameter, and a set
    // bit means "use its default".
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId",
            "searchId", reader)
        1 -> viewSettings = booksSearchResultsViewSettingsDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("viewSettings", "viewSettings", reader)
        // The bit is cleared even when the value is null, so an explicit null counts as supplied.
        2 -> {
          next = nullableStringAdapter.fromJson(reader)
          // Clear the default bit for "next"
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
    // For example, -1 and 0xfffffffb gives 0xfffffffb (-5), so this holds only when next was read;
    // otherwise mask0 stays -1.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GetGroupsBooksSearchResultsComponentInteropRequestDto(
          searchId = searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
          viewSettings = viewSettings ?: throw Util.missingProperty("viewSettings", "viewSettings",
              reader),
          next = next
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<GetGroupsBooksSearchResultsComponentInteropRequestDto> =
          this.constructorRef
          ?: GetGroupsBooksSearchResultsComponentInteropRequestDto::class.java.getDeclaredConstructor(
              String::class.java, BooksSearchResultsViewSettingsDto::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The arguments follow the looked-up signature: the three values, the mask with bit 2 set so
      // next takes its default, and null for the marker.
      return localConstructor.newInstance(
          searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
          viewSettings ?: throw Util.missingProperty("viewSettings", "viewSettings", reader),
          next,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter,
      value_: GetGroupsBooksSearchResultsComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchId")
    stringAdapter.toJson(writer, value_.searchId)
    writer.name("viewSettings")
    booksSearchResultsViewSettingsDtoAdapter.toJson(writer, value_.viewSettings)
    // Whether a null next appears in the output depends on the writer's serializeNulls setting.
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
