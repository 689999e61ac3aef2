/*
 * Converts GetSuggestionsRequestDto to and from JSON using the same scheme as the suggestion
 * adapter. fromJson sends the query and morphBuilderSettings members to nested DTO adapters and
 * records in a two-bit mask which of them appeared. The mask then picks the plain or the defaults
 * constructor. toJson writes both members in order.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "RemoveUnnecessaryTypeCheck")
class GetSuggestionsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSuggestionsRequestDto>() {
  /**
   * Index 0 is query and index 1 is morphBuilderSettings, matching the when-branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query", "morphBuilderSettings")

  private val nullableAutoCompleteQueryDtoAdapter: JsonAdapter<AutoCompleteQueryDto?> =
      moshi.adapter(AutoCompleteQueryDto::class.java, emptySet(), "query")

  private val nullableMorphBuilderSettingsDtoAdapter: JsonAdapter<MorphBuilderSettingsDto?> =
      moshi.adapter(MorphBuilderSettingsDto::class.java, emptySet(), "morphBuilderSettings")

  @Volatile
  private var constructorRef: Constructor<GetSuggestionsRequestDto>? = null

  /**
   * 46 is the exact length of the result: 21 prefix characters, 24 for the class name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetSuggestionsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetSuggestionsRequestDto {
    var query: AutoCompleteQueryDto? = null
    var morphBuilderSettings: MorphBuilderSettingsDto? = null
    // Bit 0 clears when query is read and bit 1 when morphBuilderSettings is read; unknown members
    // leave the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          query = nullableAutoCompleteQueryDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          morphBuilderSettings = nullableMorphBuilderSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC means both bits were cleared. Example: a body with only query gives 0xFFFFFFFE,
    // so the reflective constructor supplies the default for morphBuilderSettings.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      return GetSuggestionsRequestDto(
        query = query,
        morphBuilderSettings = morphBuilderSettings
      )
    } else {
      // Looked up once and then cached; the int and marker parameters select Kotlin's defaults
      // constructor.
      val localConstructor: Constructor<GetSuggestionsRequestDto> = this.constructorRef ?:
          GetSuggestionsRequestDto::class.java.getDeclaredConstructor(
          AutoCompleteQueryDto::class.java, MorphBuilderSettingsDto::class.java,
          Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        query,
        morphBuilderSettings,
        mask0,
        null
      )
    }
  }

  /**
   * Null top-level values are rejected rather than written as JSON null, so callers that may pass
   * null need the nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: GetSuggestionsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    nullableAutoCompleteQueryDtoAdapter.toJson(writer, value_.query)
    writer.name("morphBuilderSettings")
    nullableMorphBuilderSettingsDtoAdapter.toJson(writer, value_.morphBuilderSettings)
    writer.endObject()
  }
}
