/*
 * Converts TranslateMultiWordResponseDto to and from JSON with Moshi. Per-type adapters, built
 * once from the Moshi instance, read and write each of the ten properties. While reading, fromJson
 * clears one bit of an int mask for each property name it meets. If every property was seen it
 * calls the primary constructor; otherwise it calls the default-filling synthetic constructor
 * through reflection, found on first use and cached in constructorRef.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

public class TranslateMultiWordResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TranslateMultiWordResponseDto>() {
  /**
   * The position of each name here is the index selectName returns, and that index picks both the
   * branch and the mask bit in fromJson, so reordering this list breaks the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sourceLanguage",
      "targetLanguage", "userUsagePercent", "userUsageDaysRemaining", "provider",
      "translationRichText", "translatedRange", "hasPrevious", "hasNext", "error")

  /**
   * This adapter is shared by sourceLanguage, targetLanguage and translationRichText.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "sourceLanguage")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "userUsagePercent")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "userUsageDaysRemaining")

  private val nullableProviderAttributionDtoAdapter: JsonAdapter<ProviderAttributionDto?> =
      moshi.adapter(ProviderAttributionDto::class.java, emptySet(), "provider")

  private val nullableResourceRangeDtoAdapter: JsonAdapter<ResourceRangeDto?> =
      moshi.adapter(ResourceRangeDto::class.java, emptySet(), "translatedRange")

  /**
   * This adapter is shared by hasPrevious and hasNext.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasPrevious")

  private val nullableErrorDataDtoAdapter: JsonAdapter<ErrorDataDto?> =
      moshi.adapter(ErrorDataDto::class.java, emptySet(), "error")

  /**
   * The constructor is looked up lazily on the first input that lacks a property. Volatile makes a
   * stored reference visible to other threads; two threads racing may each look it up once.
   */
  @Volatile
  private var constructorRef: Constructor<TranslateMultiWordResponseDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("TranslateMultiWordResponseDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): TranslateMultiWordResponseDto? {
    reader.beginObject()
    var sourceLanguage: String? = null
    var targetLanguage: String? = null
    var userUsagePercent: Double? = null
    var userUsageDaysRemaining: Int? = null
    var provider: ProviderAttributionDto? = null
    var translationRichText: String? = null
    var translatedRange: ResourceRangeDto? = null
    var hasPrevious: Boolean? = null
    var hasNext: Boolean? = null
    var error: ErrorDataDto? = null
    // All bits start set, so a set bit means that property's name never appeared and its default
    // should apply.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sourceLanguage = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is kept as
          // null rather than replaced by the default.
          mask = mask and (1.inv())
        }
        1 -> {
          targetLanguage = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          userUsagePercent = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          userUsageDaysRemaining = nullableIntAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          provider = nullableProviderAttributionDtoAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          translationRichText = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          translatedRange = nullableResourceRangeDtoAdapter.fromJson(reader)
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          hasPrevious = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          hasNext = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          error = nullableErrorDataDtoAdapter.fromJson(reader)
          mask = mask and (1 shl 9).inv()
        }
        -1 -> {
          // Names not in options are skipped together with their values, so unknown fields never
          // fail the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1024 is -1 with its low ten bits cleared, meaning all ten names were seen. If only "error"
    // were missing, bit 9 would stay set, giving -512 and the else branch.
    if (mask == -1024) {
      return TranslateMultiWordResponseDto(
        sourceLanguage = sourceLanguage,
        targetLanguage = targetLanguage,
        userUsagePercent = userUsagePercent,
        userUsageDaysRemaining = userUsageDaysRemaining,
        provider = provider,
        translationRichText = translationRichText,
        translatedRange = translatedRange,
        hasPrevious = hasPrevious,
        hasNext = hasNext,
        error = error
      )
    } else {
      // Some properties were absent; the synthetic constructor applies their defaults
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          TranslateMultiWordResponseDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java,  Double::class.javaObjectType, Int::class.javaObjectType,
              ProviderAttributionDto::class.java, String::class.java, ResourceRangeDto::class.java,
              Boolean::class.javaObjectType, Boolean::class.javaObjectType,
              ErrorDataDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask goes in as the synthetic constructor's bit field, so each property whose bit is
      // still set gets its declared default. The final null fills the marker parameter.
      return localConstructor.newInstance(
          /*sourceLanguage*/sourceLanguage,
          /*targetLanguage*/targetLanguage,
          /*userUsagePercent*/userUsagePercent,
          /*userUsageDaysRemaining*/userUsageDaysRemaining,
          /*provider*/provider,
          /*translationRichText*/translationRichText,
          /*translatedRange*/translatedRange,
          /*hasPrevious*/hasPrevious,
          /*hasNext*/hasNext,
          /*error*/error,
          /*mask1*/mask,
          /*constructorMarker*/null
      )
    }
  }

  /**
   * A null value throws here instead of writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: TranslateMultiWordResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are always written in this fixed order. Whether a null property appears as null or is
    // omitted depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("sourceLanguage")
    nullableStringAdapter.toJson(writer, value_.sourceLanguage)
    writer.name("targetLanguage")
    nullableStringAdapter.toJson(writer, value_.targetLanguage)
    writer.name("userUsagePercent")
    nullableDoubleAdapter.toJson(writer, value_.userUsagePercent)
    writer.name("userUsageDaysRemaining")
    nullableIntAdapter.toJson(writer, value_.userUsageDaysRemaining)
    writer.name("provider")
    nullableProviderAttributionDtoAdapter.toJson(writer, value_.provider)
    writer.name("translationRichText")
    nullableStringAdapter.toJson(writer, value_.translationRichText)
    writer.name("translatedRange")
    nullableResourceRangeDtoAdapter.toJson(writer, value_.translatedRange)
    writer.name("hasPrevious")
    nullableBooleanAdapter.toJson(writer, value_.hasPrevious)
    writer.name("hasNext")
    nullableBooleanAdapter.toJson(writer, value_.hasNext)
    writer.name("error")
    nullableErrorDataDtoAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
