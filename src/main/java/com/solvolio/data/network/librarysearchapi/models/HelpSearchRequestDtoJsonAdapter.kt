/*
 * Converts HelpSearchRequestDto to and from JSON with Moshi, using one adapter per property that
 * is obtained from the Moshi instance once, at construction. Reading walks the object's names,
 * fills local variables and clears one mask bit for each optional field seen; a required field
 * throws when it is null or absent. When every optional field appeared, the data class constructor
 * is called directly. Otherwise the Kotlin defaults constructor is found by reflection, cached,
 * and given the mask so absent fields take their defaults. Writing emits all eight names in a
 * fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HelpSearchRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HelpSearchRequestDto>() {
  /**
   * The name order fixes the indices that selectName returns, so it must match the when branches
   * in fromJson: index 0 is queryString and 7 is extraSettings.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("queryString",
      "userLanguage", "appFamily", "appPlatform", "resultSettings", "resourceMetadataSettings",
      "includeUsage", "extraSettings")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "queryString")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userLanguage")

  private val nullableAppFamilyAdapter: JsonAdapter<AppFamily?> = moshi.adapter(AppFamily::class.java,
      emptySet(), "appFamily")

  private val nullableAppPlatformAdapter: JsonAdapter<AppPlatform?> = moshi.adapter(AppPlatform::class.java,
      emptySet(), "appPlatform")

  private val helpSearchResultSettingsDtoAdapter: JsonAdapter<HelpSearchResultSettingsDto> =
      moshi.adapter(HelpSearchResultSettingsDto::class.java, emptySet(), "resultSettings")

  private val nullableResourceMetadataSettingsDtoAdapter:
      JsonAdapter<ResourceMetadataSettingsDto?> =
      moshi.adapter(ResourceMetadataSettingsDto::class.java, emptySet(), "resourceMetadataSettings")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "includeUsage")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "extraSettings")

  @Volatile
  private var constructorRef: Constructor<HelpSearchRequestDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("HelpSearchRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): HelpSearchRequestDto {
    var queryString: String? = null
    var userLanguage: String? = null
    var appFamily: AppFamily? = null
    var appPlatform: AppPlatform? = null
    var resultSettings: HelpSearchResultSettingsDto? = null
    var resourceMetadataSettings: ResourceMetadataSettingsDto? = null
    var includeUsage: Boolean? = null
    var extraSettings: Any? = null
    // Starts with all 32 bits set; a set bit tells the defaults constructor to use that
    // parameter's default, so reading an optional field clears its bit (userLanguage is bit 1,
    // extraSettings is bit 7).
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a required field throws here at once, before the missing-property
          // check after the loop.
          queryString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("queryString",
              "queryString", reader)
        }
        1 -> {
          userLanguage = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null counts as
          // given and is passed as null instead of the default, which is also null.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          appFamily = nullableAppFamilyAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          appPlatform = nullableAppPlatformAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          resultSettings = helpSearchResultSettingsDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("resultSettings", "resultSettings", reader)
        }
        5 -> {
          resourceMetadataSettings = nullableResourceMetadataSettingsDtoAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          includeUsage = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          extraSettings = nullableAnyAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // Clearing bits 1, 2, 3, 5, 6 and 7 removes 0xEE from 0xffffffff and leaves 0xffffff11. A body
    // with only queryString, resultSettings and userLanguage ends with mask 0xfffffffd and takes
    // the reflective path.
    if (mask == 0xffffff11.toInt()) {
      // All parameters with defaults are set, call the constructor directly.
      queryString = queryString ?: throw Util.missingProperty("queryString", "queryString", reader)
      resultSettings = resultSettings ?: throw Util.missingProperty("resultSettings",
          "resultSettings", reader)
      return HelpSearchRequestDto(
          queryString = queryString,
          userLanguage = userLanguage,
          appFamily = appFamily,
          appPlatform = appPlatform,
          resultSettings = resultSettings,
          resourceMetadataSettings = resourceMetadataSettings,
          includeUsage = includeUsage,
          extraSettings = extraSettings
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<HelpSearchRequestDto> = this.constructorRef ?:
        HelpSearchRequestDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, AppFamily::class.java, AppPlatform::class.java,
        HelpSearchResultSettingsDto::class.java, ResourceMetadataSettingsDto::class.java,
        Boolean::class.javaObjectType, Any::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // An absent queryString or resultSettings throws a missing-property error that names the
    // field.
    queryString = queryString ?: throw Util.missingProperty("queryString", "queryString", reader)
    resultSettings = resultSettings ?: throw Util.missingProperty("resultSettings", "resultSettings",
        reader)
    // The mask and trailing null fill the Int and marker parameters of the looked-up constructor;
    // bits still set give the absent fields their declared null defaults.
    return localConstructor.newInstance(queryString, userLanguage, appFamily, appPlatform,
        resultSettings, resourceMetadataSettings, includeUsage, extraSettings, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: HelpSearchRequestDto?) {
    // Null input is rejected; an adapter wrapped with nullSafe() writes null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("queryString")
    stringAdapter.toJson(writer, value_.queryString)
    // Nullable fields are written even when null; whether the name and the null appear in the
    // output depends on the writer's serializeNulls setting.
    writer.name("userLanguage")
    nullableStringAdapter.toJson(writer, value_.userLanguage)
    writer.name("appFamily")
    nullableAppFamilyAdapter.toJson(writer, value_.appFamily)
    writer.name("appPlatform")
    nullableAppPlatformAdapter.toJson(writer, value_.appPlatform)
    writer.name("resultSettings")
    helpSearchResultSettingsDtoAdapter.toJson(writer, value_.resultSettings)
    writer.name("resourceMetadataSettings")
    nullableResourceMetadataSettingsDtoAdapter.toJson(writer, value_.resourceMetadataSettings)
    writer.name("includeUsage")
    nullableBooleanAdapter.toJson(writer, value_.includeUsage)
    writer.name("extraSettings")
    nullableAnyAdapter.toJson(writer, value_.extraSettings)
    writer.endObject()
  }
}
