/*
 * Converts InitializationDataDto to and from JSON objects for Moshi. fromJson reads the eleven
 * keys in any order and skips unknown ones. Nine keys must be present and non-null, while
 * isUnauthenticated and accessibilityLabel may be null or absent. A bit mask records which of
 * those two were seen. When both were, the primary constructor is called; otherwise a
 * default-arguments constructor is found by reflection and cached in constructorRef. toJson writes
 * every property back under the same key names.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InitializationDataDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InitializationDataDto>() {
  /**
   * The order of keys here fixes the indices selectName returns, so each when branch in fromJson
   * must match its key's position; inserting a key shifts every later branch and mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("applicationFamily",
      "bestFormattingLocales", "bestLocale", "host", "isOffline", "isUnauthenticated",
      "resultsOrientation", "featureAccess", "aiCreditUsage", "themeName", "accessibilityLabel")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "applicationFamily")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "bestFormattingLocales")

  /**
   * Requested as the primitive boolean type to match the non-null isOffline; the boxed type is
   * requested separately for isUnauthenticated, whose null must come through as a value.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isOffline")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isUnauthenticated")

  private val resultsOrientationAdapter: JsonAdapter<ResultsOrientation> =
      moshi.adapter(ResultsOrientation::class.java, emptySet(), "resultsOrientation")

  private val featureAccessDtoAdapter: JsonAdapter<FeatureAccessDto> =
      moshi.adapter(FeatureAccessDto::class.java, emptySet(), "featureAccess")

  private val aiCreditUsageDtoAdapter: JsonAdapter<AiCreditUsageDto> =
      moshi.adapter(AiCreditUsageDto::class.java, emptySet(), "aiCreditUsage")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accessibilityLabel")

  @Volatile
  private var constructorRef: Constructor<InitializationDataDto>? = null

  /**
   * Capacity 43 is the exact length: 21 characters of the prefix, 21 of InitializationDataDto and
   * one closing parenthesis.
   */
  override fun toString(): String =
      buildString(43) {
      append("GeneratedJsonAdapter(").append("InitializationDataDto").append(')') }

  override fun fromJson(reader: JsonReader): InitializationDataDto {
    // All bits start set; bit 5 is cleared when isUnauthenticated is read and bit 10 when
    // accessibilityLabel is, so a bit still set means that parameter takes its Kotlin default.
    var mask0 = -1
    reader.beginObject()
    // Null after the loop means the key never appeared, since required fields reject an explicit
    // JSON null while reading; the two cases raise different errors.
    var applicationFamily: String? = null
    var bestFormattingLocales: List<String>? = null
    var bestLocale: String? = null
    var host: String? = null
    var isOffline: Boolean? = null
    var isUnauthenticated: Boolean? = null
    var resultsOrientation: ResultsOrientation? = null
    var featureAccess: FeatureAccessDto? = null
    var aiCreditUsage: AiCreditUsageDto? = null
    var themeName: String? = null
    var accessibilityLabel: String? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, since each branch only assigns its variable.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws here at once rather than being reported later as a missing
          // property.
          applicationFamily = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applicationFamily",
              "applicationFamily", reader)
        }
        1 -> {
          bestFormattingLocales = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("bestFormattingLocales", "bestFormattingLocales", reader)
        }
        2 -> {
          bestLocale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bestLocale",
              "bestLocale", reader)
        }
        3 -> {
          host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host", reader)
        }
        4 -> {
          isOffline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOffline",
              "isOffline", reader)
        }
        5 -> {
          // Null is accepted and the bit is cleared anyway, so an explicit null reaches the
          // constructor instead of the default.
          isUnauthenticated = nullableBooleanAdapter.fromJson(reader)
          // Mask out correct index value bit.
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          resultsOrientation = resultsOrientationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("resultsOrientation", "resultsOrientation", reader)
        }
        7 -> {
          featureAccess = featureAccessDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("featureAccess", "featureAccess", reader)
        }
        8 -> {
          aiCreditUsage = aiCreditUsageDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("aiCreditUsage", "aiCreditUsage", reader)
        }
        9 -> {
          themeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("themeName",
              "themeName", reader)
        }
        10 -> {
          accessibilityLabel = nullableStringAdapter.fromJson(reader)
          // Mask out correct index value bit.
          mask0 = mask0 and 0x400.inv()
        }
      }
    }
    reader.endObject()
    // -1057 is -1 with 0x20 (32) and 0x400 (1024) cleared, as -1 - 32 - 1024 = -1057: both
    // optional keys were present, so every argument is known.
    if (mask0 == -1057) {
      return InitializationDataDto(
          applicationFamily = applicationFamily ?: throw Util.missingProperty("applicationFamily",
              "applicationFamily", reader),
          bestFormattingLocales = bestFormattingLocales ?:
              throw Util.missingProperty("bestFormattingLocales", "bestFormattingLocales", reader),
          bestLocale = bestLocale ?: throw Util.missingProperty("bestLocale", "bestLocale", reader),
          host = host ?: throw Util.missingProperty("host", "host", reader),
          isOffline = isOffline ?: throw Util.missingProperty("isOffline", "isOffline", reader),
          isUnauthenticated = isUnauthenticated,
          resultsOrientation = resultsOrientation ?:
              throw Util.missingProperty("resultsOrientation", "resultsOrientation", reader),
          featureAccess = featureAccess ?: throw Util.missingProperty("featureAccess",
              "featureAccess", reader),
          aiCreditUsage = aiCreditUsage ?: throw Util.missingProperty("aiCreditUsage",
              "aiCreditUsage", reader),
          themeName = themeName ?: throw Util.missingProperty("themeName", "themeName", reader),
          accessibilityLabel = accessibilityLabel,
      )
    }
    // Reached when either optional key was absent; with only accessibilityLabel missing, mask0 is
    // -1 with 0x20 cleared, -33, leaving bit 10 set. The parameter types end with the Int mask and
    // DefaultConstructorMarker of the constructor Kotlin generates for default arguments.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<InitializationDataDto> = this.constructorRef ?:
        InitializationDataDto::class.java.getDeclaredConstructor(
        String::class.java,
        List::class.java,
        String::class.java,
        String::class.java,
        Boolean::class.javaPrimitiveType,
        Boolean::class.java,
        ResultsOrientation::class.java,
        FeatureAccessDto::class.java,
        AiCreditUsageDto::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // Required values are checked for absence again, and mask0 with a null marker lets the
    // constructor substitute defaults wherever a bit is still set.
    return localConstructor.newInstance(
        applicationFamily ?: throw Util.missingProperty("applicationFamily",
            "applicationFamily", reader),
        bestFormattingLocales ?: throw Util.missingProperty("bestFormattingLocales",
            "bestFormattingLocales", reader),
        bestLocale ?: throw Util.missingProperty("bestLocale", "bestLocale", reader),
        host ?: throw Util.missingProperty("host", "host", reader),
        isOffline ?: throw Util.missingProperty("isOffline", "isOffline", reader),
        isUnauthenticated,
        resultsOrientation ?: throw Util.missingProperty("resultsOrientation",
            "resultsOrientation", reader),
        featureAccess ?: throw Util.missingProperty("featureAccess", "featureAccess", reader),
        aiCreditUsage ?: throw Util.missingProperty("aiCreditUsage", "aiCreditUsage", reader),
        themeName ?: throw Util.missingProperty("themeName", "themeName", reader),
        accessibilityLabel,
        mask0,
        null,
    )
  }

  /**
   * Writes all eleven keys in options order, handing null optional values to their nullable
   * adapters; a null top-level value is refused unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: InitializationDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("applicationFamily")
    stringAdapter.toJson(writer, value_.applicationFamily)
    writer.name("bestFormattingLocales")
    listOfStringAdapter.toJson(writer, value_.bestFormattingLocales)
    writer.name("bestLocale")
    stringAdapter.toJson(writer, value_.bestLocale)
    writer.name("host")
    stringAdapter.toJson(writer, value_.host)
    writer.name("isOffline")
    booleanAdapter.toJson(writer, value_.isOffline)
    writer.name("isUnauthenticated")
    nullableBooleanAdapter.toJson(writer, value_.isUnauthenticated)
    writer.name("resultsOrientation")
    resultsOrientationAdapter.toJson(writer, value_.resultsOrientation)
    writer.name("featureAccess")
    featureAccessDtoAdapter.toJson(writer, value_.featureAccess)
    writer.name("aiCreditUsage")
    aiCreditUsageDtoAdapter.toJson(writer, value_.aiCreditUsage)
    writer.name("themeName")
    stringAdapter.toJson(writer, value_.themeName)
    writer.name("accessibilityLabel")
    nullableStringAdapter.toJson(writer, value_.accessibilityLabel)
    writer.endObject()
  }
}
