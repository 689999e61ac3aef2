/*
 * Reads and writes AdditionalVersionPreviewsResponsePreviewDto as a JSON object with the keys
 * resourceId, error and preview. fromJson requires a non-null resourceId. It clears one mask bit
 * each for error and preview when their keys appear, even if the value is null. When both keys are
 * present it calls the constructor directly; otherwise it uses the cached default-argument
 * constructor, so absent fields take their null defaults. toJson always writes all three keys in
 * that order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdditionalVersionPreviewsResponsePreviewDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdditionalVersionPreviewsResponsePreviewDto>() {
  /**
   * selectName returns 0 for resourceId, 1 for error and 2 for preview, and -1 for unknown keys,
   * which are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "error", "preview")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "error")

  private val nullableSearchResultPreviewDtoAdapter: JsonAdapter<SearchResultPreviewDto?> =
      moshi.adapter(SearchResultPreviewDto::class.java, emptySet(), "preview")

  /**
   * Filled lazily by fromJson with the constructor that takes the three fields, a default mask and
   * a marker.
   */
  @Volatile
  private var constructorRef: Constructor<AdditionalVersionPreviewsResponsePreviewDto>? = null

  /**
   * 65 is 21 characters of prefix, 43 of class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AdditionalVersionPreviewsResponsePreviewDto")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AdditionalVersionPreviewsResponsePreviewDto? {
    var resourceId: String? = null
    var error: Boolean? = null
    var preview: SearchResultPreviewDto? = null
    // A set bit marks a parameter that keeps its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
            "resourceId", reader)

        1 -> {
          error = nullableBooleanAdapter.fromJson(reader)
          // error is parameter 1, so bit 1 (value 2) is cleared and -1 becomes 0xfffffffd.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          preview = nullableSearchResultPreviewDtoAdapter.fromJson(reader)
          // preview is parameter 2, so bit 2 (value 4) is cleared; with error also read, the mask
          // becomes 0xfffffff9.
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
    // Example: JSON holding only resourceId and error leaves mask0 at 0xfffffffd, so this check
    // fails and the reflective path supplies preview's default.
    if (mask0 == 0xfffffff9.toInt()) {
      return AdditionalVersionPreviewsResponsePreviewDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        error = error,
        preview = preview
      )
    }
    val localConstructor: Constructor<AdditionalVersionPreviewsResponsePreviewDto> =
        this.constructorRef ?:
        AdditionalVersionPreviewsResponsePreviewDto::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaObjectType, SearchResultPreviewDto::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // mask0 tells the constructor which of error and preview to replace with their defaults, and
    // the trailing null fills the marker slot.
    return localConstructor.newInstance(
        resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        error,
        preview,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdditionalVersionPreviewsResponsePreviewDto?) {
    // A null value is refused rather than written as JSON null; nullSafe() is needed for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("error")
    nullableBooleanAdapter.toJson(writer, value_.error)
    writer.name("preview")
    nullableSearchResultPreviewDtoAdapter.toJson(writer, value_.preview)
    writer.endObject()
  }
}
