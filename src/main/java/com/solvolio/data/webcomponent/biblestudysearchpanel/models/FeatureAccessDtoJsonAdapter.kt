/*
 * Converts FeatureAccessDto to and from JSON. fromJson matches each key against a fixed name
 * table, reads values through two shared nullable adapters and records in a bit mask which
 * properties were present. If all thirteen appeared, it calls the constructor directly. Otherwise
 * it calls Kotlin's default-arguments constructor, which is looked up by reflection and cached, so
 * absent properties take their declared defaults. toJson writes all thirteen keys in declaration
 * order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FeatureAccessDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FeatureAccessDto>() {
  /**
   * The order here matters, because selectName returns a position in this list. Index 0 is
   * semanticEngine and index 12 is aiAssistant, and both the when branches and the mask bits below
   * use the same numbering.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("semanticEngine",
      "semanticEnginePreview", "aiBibleSearch", "aiBibleSearchPreview", "resultSummarization",
      "resultsSynopsis", "resultsSynopsisPreview", "bibleResultsSynopsis",
      "bibleResultsSynopsisPreview", "interactiveAdditionalVersionHeaders",
      "openMobileSubscriptionPage", "isFreeTrialEligible", "aiAssistant")

  /**
   * One Boolean adapter serves all nine Boolean properties, and the FreeUsageDto adapter below
   * serves the four preview properties. The name argument is just the first property that uses
   * each adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "semanticEngine")

  private val nullableFreeUsageDtoAdapter: JsonAdapter<FreeUsageDto?> =
      moshi.adapter(FreeUsageDto::class.java, emptySet(), "semanticEnginePreview")

  @Volatile
  private var constructorRef: Constructor<FeatureAccessDto>? = null

  /**
   * The capacity of 38 equals the output length: 21 for the prefix, 16 for "FeatureAccessDto" and
   * 1 for ")".
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FeatureAccessDto").append(')') }

  public override fun fromJson(reader: JsonReader): FeatureAccessDto {
    var semanticEngine: Boolean? = null
    var semanticEnginePreview: FreeUsageDto? = null
    var aiBibleSearch: Boolean? = null
    var aiBibleSearchPreview: FreeUsageDto? = null
    var resultSummarization: Boolean? = null
    var resultsSynopsis: Boolean? = null
    var resultsSynopsisPreview: FreeUsageDto? = null
    var bibleResultsSynopsis: Boolean? = null
    var bibleResultsSynopsisPreview: FreeUsageDto? = null
    var interactiveAdditionalVersionHeaders: Boolean? = null
    var openMobileSubscriptionPage: Boolean? = null
    var isFreeTrialEligible: Boolean? = null
    var aiAssistant: Boolean? = null
    // A cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          semanticEngine = nullableBooleanAdapter.fromJson(reader)
          // Bit n stands for option index n, so index 0 clears bit 0 with 0xfffffffe. An explicit
          // JSON null still clears the bit, so a present null counts as read and not as missing.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          semanticEnginePreview = nullableFreeUsageDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          aiBibleSearch = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          aiBibleSearchPreview = nullableFreeUsageDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          resultSummarization = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          resultsSynopsis = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          resultsSynopsisPreview = nullableFreeUsageDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          bibleResultsSynopsis = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          bibleResultsSynopsisPreview = nullableFreeUsageDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          interactiveAdditionalVersionHeaders = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          openMobileSubscriptionPage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          isFreeTrialEligible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          aiAssistant = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 has bits 0 to 12 clear and bits 13 to 31 set, which only happens when all
    // thirteen keys were read, so no defaults are needed. For example, JSON holding only
    // "aiBibleSearch" leaves mask0 at 0xfffffffb, which is not equal, so the reflective branch
    // runs instead.
    if (mask0 == 0xffffe000.toInt()) {
      return FeatureAccessDto(
          semanticEngine = semanticEngine,
          semanticEnginePreview = semanticEnginePreview,
          aiBibleSearch = aiBibleSearch,
          aiBibleSearchPreview = aiBibleSearchPreview,
          resultSummarization = resultSummarization,
          resultsSynopsis = resultsSynopsis,
          resultsSynopsisPreview = resultsSynopsisPreview,
          bibleResultsSynopsis = bibleResultsSynopsis,
          bibleResultsSynopsisPreview = bibleResultsSynopsisPreview,
          interactiveAdditionalVersionHeaders = interactiveAdditionalVersionHeaders,
          openMobileSubscriptionPage = openMobileSubscriptionPage,
          isFreeTrialEligible = isFreeTrialEligible,
          aiAssistant = aiAssistant
      )
    } else {
      // Kotlin's default-arguments constructor takes the thirteen property values, then the Int
      // mask, then a marker parameter. For every set bit it ignores the passed value and uses the
      // declared default.
      @Suppress("UNCHECKED_CAST", "RedundantCast")
      val localConstructor: Constructor<FeatureAccessDto> = this.constructorRef ?:
          FeatureAccessDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          FreeUsageDto::class.java, Boolean::class.javaObjectType, FreeUsageDto::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, FreeUsageDto::class.java,
          Boolean::class.javaObjectType, FreeUsageDto::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The marker is passed as null and mask0 is passed unchanged. With mask 0xfffffffb, only
      // aiBibleSearch comes from the JSON, and the other twelve properties receive their null
      // defaults. If a key appeared twice, the last value read is the one passed here.
      return localConstructor.newInstance(
          semanticEngine,
          semanticEnginePreview,
          aiBibleSearch,
          aiBibleSearchPreview,
          resultSummarization,
          resultsSynopsis,
          resultsSynopsisPreview,
          bibleResultsSynopsis,
          bibleResultsSynopsisPreview,
          interactiveAdditionalVersionHeaders,
          openMobileSubscriptionPage,
          isFreeTrialEligible,
          aiAssistant,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: FeatureAccessDto?) {
    // A null input throws instead of producing JSON null, so callers that need null support must
    // wrap this adapter with nullSafe().
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("semanticEngine")
    // Null property values are handed to the nullable adapters, so whether their keys appear in
    // the output depends on the writer's null-serialization setting.
    nullableBooleanAdapter.toJson(writer, `value`.semanticEngine)
    writer.name("semanticEnginePreview")
    nullableFreeUsageDtoAdapter.toJson(writer, `value`.semanticEnginePreview)
    writer.name("aiBibleSearch")
    nullableBooleanAdapter.toJson(writer, `value`.aiBibleSearch)
    writer.name("aiBibleSearchPreview")
    nullableFreeUsageDtoAdapter.toJson(writer, `value`.aiBibleSearchPreview)
    writer.name("resultSummarization")
    nullableBooleanAdapter.toJson(writer, `value`.resultSummarization)
    writer.name("resultsSynopsis")
    nullableBooleanAdapter.toJson(writer, `value`.resultsSynopsis)
    writer.name("resultsSynopsisPreview")
    nullableFreeUsageDtoAdapter.toJson(writer, `value`.resultsSynopsisPreview)
    writer.name("bibleResultsSynopsis")
    nullableBooleanAdapter.toJson(writer, `value`.bibleResultsSynopsis)
    writer.name("bibleResultsSynopsisPreview")
    nullableFreeUsageDtoAdapter.toJson(writer, `value`.bibleResultsSynopsisPreview)
    writer.name("interactiveAdditionalVersionHeaders")
    nullableBooleanAdapter.toJson(writer, `value`.interactiveAdditionalVersionHeaders)
    writer.name("openMobileSubscriptionPage")
    nullableBooleanAdapter.toJson(writer, `value`.openMobileSubscriptionPage)
    writer.name("isFreeTrialEligible")
    nullableBooleanAdapter.toJson(writer, `value`.isFreeTrialEligible)
    writer.name("aiAssistant")
    nullableBooleanAdapter.toJson(writer, `value`.aiAssistant)
    writer.endObject()
  }
}
