/*
 * Converts the request DTO for expanding the add-versions picker to and from a JSON object that
 * holds a string searchId and a nested connectTargetRect. The nested object goes through the
 * ElementRectDto adapter that Moshi returns, so that adapter's field rules apply inside this one.
 * Reading accepts the keys in any order and skips unknown ones. It throws when either field is
 * null or absent. Writing puts out both keys and rejects a null request.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * JsonAdapter for [ExpandAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto].
 * ```
 */
class ExpandAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExpandAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("searchId", "connectTargetRect")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchId")

  private val elementRectDtoAdapter: JsonAdapter<ElementRectDto> =
      moshi.adapter(ElementRectDto::class.java, emptySet(), "connectTargetRect")

  override fun toString(): String = buildString(93) {
        append("GeneratedJsonAdapter(").append("ExpandAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto").append(')')
      }

  override
      fun fromJson(reader: JsonReader): ExpandAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto {
    var searchId: String? = null
    var connectTargetRect: ElementRectDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key that is not in options. That branch calls skipName
      // before skipValue so the reader moves past both the key and its whole value, including a
      // nested object or array.
      when (reader.selectName(options)) {
        0 -> searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId",
            "searchId", reader)

        1 -> connectTargetRect = elementRectDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connectTargetRect", "connectTargetRect", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An input such as {"searchId":"a"} reaches this point with connectTargetRect still null and
    // fails here with a missing-property error rather than building a partial DTO.
    return ExpandAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto(
        searchId = searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
        connectTargetRect = connectTargetRect ?: throw Util.missingProperty("connectTargetRect",
            "connectTargetRect", reader)
    )
  }

  override
      fun toJson(writer: JsonWriter,
      value_: ExpandAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchId")
    stringAdapter.toJson(writer, value_.searchId)
    writer.name("connectTargetRect")
    elementRectDtoAdapter.toJson(writer, value_.connectTargetRect)
    writer.endObject()
  }
}
