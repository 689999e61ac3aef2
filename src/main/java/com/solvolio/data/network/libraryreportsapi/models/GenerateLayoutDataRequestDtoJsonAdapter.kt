/*
 * Reads and writes GenerateLayoutDataRequestDto as a JSON object, with one Moshi adapter per
 * property. key and kind are required: a JSON null for either throws unexpectedNull as soon as it
 * is read, and an absent one throws missingProperty after the object closes. The three optional
 * properties are tracked in a bit mask, so absent ones receive the data class's null defaults
 * through a defaults constructor that is looked up by reflection once and cached. Unknown names
 * are skipped, so extra input fields do not fail parsing.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenerateLayoutDataRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GenerateLayoutDataRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "kind", "language",
      "applicationFamily", "clientVersion")

  private val keyAdapter: JsonAdapter<ReportKeyDto> = moshi.adapter(ReportKeyDto::class.java,
      emptySet(), "key")

  private val kindAdapter: JsonAdapter<LayoutKind> = moshi.adapter(LayoutKind::class.java,
      emptySet(), "kind")

  private val languageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "language")

  private val applicationFamilyAdapter: JsonAdapter<ApplicationFamily?> =
      moshi.adapter(ApplicationFamily::class.java, emptySet(), "applicationFamily")

  private val clientVersionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "clientVersion")

  @Volatile
  private var constructorRef: Constructor<GenerateLayoutDataRequestDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GenerateLayoutDataRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GenerateLayoutDataRequestDto {
    var key: ReportKeyDto? = null
    var kind: LayoutKind? = null
    var language: String? = null
    var applicationFamily: ApplicationFamily? = null
    var clientVersion: Int? = null
    // Only bits 0x4, 0x8 and 0x10 are used, for language, applicationFamily and clientVersion. key
    // and kind have no defaults, so they have no bits.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        }
        1 -> {
          kind = kindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
        }
        2 -> {
          language = languageAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          applicationFamily = applicationFamilyAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          clientVersion = clientVersionAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with 0x1c cleared, meaning all three optional names were present. For
    // example, input with only key, kind and language gives 0xfffffffb, so the reflective path
    // runs and applicationFamily and clientVersion take their null defaults.
    if (mask0 == 0xffffffe3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GenerateLayoutDataRequestDto(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        language = language,
        applicationFamily = applicationFamily,
        clientVersion = clientVersion
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val constructorRef = this.constructorRef ?:
        GenerateLayoutDataRequestDto::class.java.getDeclaredConstructor(ReportKeyDto::class.java,
        LayoutKind::class.java, String::class.java, ApplicationFamily::class.java,
        Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The required checks also run on this path, so a missing key or kind fails with
    // missingProperty before the constructor is invoked. mask0 and a null marker complete the
    // synthetic signature.
    return constructorRef.newInstance(
      key ?: throw Util.missingProperty("key", "key", reader),
      kind ?: throw Util.missingProperty("kind", "kind", reader),
      language,
      applicationFamily,
      clientVersion,
      mask0,
      null
    )
  }

  /**
   * Writes all five names in declaration order and passes nullable values through to their
   * adapters. A null value itself throws, because this adapter is not null-safe.
   */
  override fun toJson(writer: JsonWriter, value: GenerateLayoutDataRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    keyAdapter.toJson(writer, value.key)
    writer.name("kind")
    kindAdapter.toJson(writer, value.kind)
    writer.name("language")
    languageAdapter.toJson(writer, value.language)
    writer.name("applicationFamily")
    applicationFamilyAdapter.toJson(writer, value.applicationFamily)
    writer.name("clientVersion")
    clientVersionAdapter.toJson(writer, value.clientVersion)
    writer.endObject()
  }
}
