/*
 * Converts CommonInitializationDataDto to and from JSON with Moshi. fromJson reads keys in any
 * order into local variables through per-type delegate adapters and records in mask0 which
 * optional fields appeared. It then builds the object with the primary constructor or, when an
 * optional field is absent, with Kotlin's synthetic defaults constructor, which it looks up once
 * by reflection and caches in constructorRef. A missing or null required field fails with a Moshi
 * error, and unknown keys are skipped. toJson writes the fields in declaration order and rejects a
 * null value.
 */
package com.lansavio.componenthostutility

import com.lansavio.biblestudyapplicationglobals.ApplicationFamily
import com.lansavio.biblestudyapplicationglobals.ApplicationHost
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommonInitializationDataDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommonInitializationDataDto>() {
  /**
   * Key order here fixes the indexes that selectName returns, so it must match the when branches
   * in fromJson: bestLocale is 0 and accessibilityLabel is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bestLocale",
      "bestFormattingLocales", "applicationFamily", "applicationHost", "themeName",
      "instanceIdentifier", "accessibilityLabel")

  /**
   * The third argument is only the field name Moshi reports if building this adapter fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bestLocale")

  /**
   * List<String> is built as a ParameterizedType at runtime because the element type is erased
   * from List::class.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "bestFormattingLocales")

  private val applicationFamilyAdapter: JsonAdapter<ApplicationFamily> =
      moshi.adapter(ApplicationFamily::class.java, emptySet(), "applicationFamily")

  private val applicationHostAdapter: JsonAdapter<ApplicationHost> =
      moshi.adapter(ApplicationHost::class.java, emptySet(), "applicationHost")

  private val themeAdapter: JsonAdapter<Theme> = moshi.adapter(Theme::class.java, emptySet(),
      "themeName")

  /**
   * Shared by both nullable string fields, instanceIdentifier and accessibilityLabel.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "instanceIdentifier")

  @Volatile
  private var constructorRef: Constructor<CommonInitializationDataDto>? = null

  /**
   * The capacity 49 is the exact length of GeneratedJsonAdapter(CommonInitializationDataDto): 21 +
   * 27 + 1 characters.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("CommonInitializationDataDto").append(')') }

  override
  fun fromJson(reader: JsonReader): CommonInitializationDataDto {
      reader.beginObject()
      // Locals stay null until their key is read, and a key seen twice keeps the later value.
      var bestLocale: String? = null
      var bestFormattingLocales: List<String>? = null
      var applicationFamily: ApplicationFamily? = null
      var applicationHost: ApplicationHost? = null
      var themeName: Theme? = null
      var instanceIdentifier: String? = null
      var accessibilityLabel: String? = null
      // A cleared bit marks an optional parameter that was present in the JSON
      var mask0 = -1
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          // Required fields reject an explicit JSON null here, before the missing-property checks
          // at construction.
          0 -> bestLocale =
              this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bestLocale",
              "bestLocale", reader)
          1 -> bestFormattingLocales =
              this.listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bestFormattingLocales",
              "bestFormattingLocales", reader)
          2 -> applicationFamily =
              this.applicationFamilyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applicationFamily",
              "applicationFamily", reader)
          3 -> applicationHost =
              this.applicationHostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applicationHost",
              "applicationHost", reader)
          4 -> themeName =
              this.themeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("themeName", "themeName",
              reader)
          5 -> {
            // An explicit JSON null is kept as null but still counts as present, so it clears the
            // bit.
            instanceIdentifier = this.nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x20.inv()
          }
          6 -> {
            accessibilityLabel = this.nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x40.inv()
          }
          -1 -> {
            // selectName returned -1 for an unknown key, so the key is discarded along with its
            // value.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // -97 is -1 with bits 0x20 and 0x40 both cleared (-1 - 32 - 64), meaning instanceIdentifier
      // and accessibilityLabel were both read.
      if (mask0 == -97) {
        // Every optional parameter was present, so the primary constructor is used
        return CommonInitializationDataDto(
            bestLocale = bestLocale ?: throw Util.missingProperty("bestLocale", "bestLocale", reader),
            bestFormattingLocales =
                bestFormattingLocales ?: throw Util.missingProperty("bestFormattingLocales",
            "bestFormattingLocales", reader),
            applicationFamily =
                applicationFamily ?: throw Util.missingProperty("applicationFamily", "applicationFamily",
            reader),
            applicationHost = applicationHost ?: throw Util.missingProperty("applicationHost",
                "applicationHost", reader),
            themeName = themeName ?: throw Util.missingProperty("themeName", "themeName", reader),
            instanceIdentifier = instanceIdentifier,
            accessibilityLabel = accessibilityLabel
        )
      } else {
        // Otherwise the synthetic defaults constructor fills in the missing optional parameters
        val localConstructor: Constructor<CommonInitializationDataDto> = this.constructorRef
            ?: CommonInitializationDataDto::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, ApplicationFamily::class.java, ApplicationHost::class.java,
                Theme::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the synthetic constructor's parameter order: the seven fields, then
        // mask0, whose still-set bit 0x20 or 0x40 makes it use that parameter's default, then null
        // for the marker. For example, if only instanceIdentifier is present, mask0 is -33, so
        // accessibilityLabel takes its default.
        return localConstructor.newInstance(
            bestLocale ?: throw Util.missingProperty("bestLocale", "bestLocale", reader),
            bestFormattingLocales ?: throw Util.missingProperty("bestFormattingLocales",
                "bestFormattingLocales", reader),
            applicationFamily ?: throw Util.missingProperty("applicationFamily", "applicationFamily",
                reader),
            applicationHost ?: throw Util.missingProperty("applicationHost", "applicationHost", reader),
            themeName ?: throw Util.missingProperty("themeName", "themeName", reader),
            instanceIdentifier,
            accessibilityLabel,
            mask0,
            null
        )
      }
    }

  override
  /**
   * Writes keys in the same order as options; whether null optional fields appear in the output
   * depends on the writer's serializeNulls setting.
   */
  fun toJson(writer: JsonWriter, value_: CommonInitializationDataDto?) {
      // Callers must handle a null value themselves, for example by wrapping this adapter with
      // nullSafe().
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("bestLocale")
      this.stringAdapter.toJson(writer, value_.bestLocale)
      writer.name("bestFormattingLocales")
      this.listOfStringAdapter.toJson(writer, value_.bestFormattingLocales)
      writer.name("applicationFamily")
      this.applicationFamilyAdapter.toJson(writer, value_.applicationFamily)
      writer.name("applicationHost")
      this.applicationHostAdapter.toJson(writer, value_.applicationHost)
      writer.name("themeName")
      this.themeAdapter.toJson(writer, value_.themeName)
      writer.name("instanceIdentifier")
      this.nullableStringAdapter.toJson(writer, value_.instanceIdentifier)
      writer.name("accessibilityLabel")
      this.nullableStringAdapter.toJson(writer, value_.accessibilityLabel)
      writer.endObject()
    }
}
