/*
 * Reads and writes SetVisibleCitationsRequestDto as a JSON object with one optional key,
 * citationsByResourceId. While reading, a bit mask records whether that key appeared. If it did,
 * the plain constructor is called. Otherwise the Kotlin default-argument constructor is found by
 * reflection, cached in constructorRef and passed the mask, so the declared default applies.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetVisibleCitationsRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SetVisibleCitationsRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("citationsByResourceId")

  private val nullableMapOfStringListOfTextRangeDtoAdapter: JsonAdapter<Map<String,
      List<TextRangeDto>>?> = moshi.adapter(Types.newParameterizedType(
      MutableMap::class.java, String::class.java, Types.newParameterizedType(MutableList::class.java,
      TextRangeDto::class.java)), emptySet(), "citationsByResourceId")

  /**
   * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SetVisibleCitationsRequestDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("SetVisibleCitationsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SetVisibleCitationsRequestDto {
    // A set bit 0 means citationsByResourceId has not been read yet.
    var _mask0 = -1
    reader.beginObject()
    var citationsByResourceId: Map<String, List<TextRangeDto>>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          citationsByResourceId = nullableMapOfStringListOfTextRangeDtoAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their values, so extra fields do not fail
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with the key present, -1 with bit 0 cleared equals 0xfffffffe, so no reflection is
    // needed.
    if (_mask0 == 0xfffffffe.toInt()) {
      return SetVisibleCitationsRequestDto(
        citationsByResourceId = citationsByResourceId
      )
    }
    val _constructorRef = constructorRef
    ?: SetVisibleCitationsRequestDto::class.java.getDeclaredConstructor(Map::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
    )
    .also { constructorRef = it }
    return _constructorRef.newInstance(
        citationsByResourceId,
        _mask0,
        null
    )
  }

  /**
   * Only a null DTO is rejected; a null map inside is written through the nullable adapter.
   */
  override fun toJson(writer: JsonWriter, value_: SetVisibleCitationsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("citationsByResourceId")
    nullableMapOfStringListOfTextRangeDtoAdapter.toJson(writer, value_.citationsByResourceId)
    writer.endObject()
  }
}
