/*
 * Converts SearchSummarySettingsDto to and from a JSON object holding resourceSettings and
 * resourceGroupSettings, passing each nested object to its own Moshi adapter. fromJson reads keys
 * in any order and skips unknown ones. It marks seen keys in a bit mask that decides how the
 * object is built. toJson rejects a null value and always writes both keys.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchSummarySettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchSummarySettingsDto>() {
  /**
   * Index order here fixes the when branches: 0 is resourceSettings, 1 is resourceGroupSettings
   * and -1 is any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceSettings",
      "resourceGroupSettings")

  private val nullableSearchSummaryResourceSettingsDtoAdapter:
      JsonAdapter<SearchSummaryResourceSettingsDto?> =
      moshi.adapter(SearchSummaryResourceSettingsDto::class.java, emptySet(), "resourceSettings")

  private val nullableSearchSummaryResourceGroupSettingsDtoAdapter:
      JsonAdapter<SearchSummaryResourceGroupSettingsDto?> =
      moshi.adapter(SearchSummaryResourceGroupSettingsDto::class.java, emptySet(),
      "resourceGroupSettings")

  @Volatile
  private var constructorRef: Constructor<SearchSummarySettingsDto>? = null

  override fun toString(): String = buildString(
      capacity = 46) { append("GeneratedJsonAdapter(").append("SearchSummarySettingsDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchSummarySettingsDto {
    var localConstructorRef = constructorRef
    var resourceSettings: SearchSummaryResourceSettingsDto? = null
    var resourceGroupSettings: SearchSummaryResourceGroupSettingsDto? = null
    // Bit 0 clears when resourceSettings is read and bit 1 when resourceGroupSettings is read; an
    // explicit JSON null still clears its bit. A repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          resourceSettings = nullableSearchSummaryResourceSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          resourceGroupSettings =
              nullableSearchSummaryResourceGroupSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Both keys present leaves 0xfffffffc and uses the plain constructor. If only
    // resourceGroupSettings appears, the mask is 0xfffffffd, and the set bit 0 tells Kotlin's
    // default-argument constructor to default resourceSettings.
    return if (mask0 == 0xfffffffc.toInt()) {
      SearchSummarySettingsDto(
          resourceSettings = resourceSettings,
          resourceGroupSettings = resourceGroupSettings
      )
    } else {
      // The reflective constructor is cached in the volatile field after the first partial object.
      if (localConstructorRef == null) {
        @Suppress("RemoveExplicitTypeArguments")
        localConstructorRef = SearchSummarySettingsDto::class.java.getDeclaredConstructor(
            SearchSummaryResourceSettingsDto::class.java, SearchSummaryResourceGroupSettingsDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .apply { constructorRef = this }
      }
      // The trailing null fills the constructor's marker parameter.
      localConstructorRef.newInstance(
          resourceSettings,
          resourceGroupSettings,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SearchSummarySettingsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceSettings")
    nullableSearchSummaryResourceSettingsDtoAdapter.toJson(writer, value.resourceSettings)
    writer.name("resourceGroupSettings")
    nullableSearchSummaryResourceGroupSettingsDtoAdapter.toJson(writer, value.resourceGroupSettings)
    writer.endObject()
  }
}
