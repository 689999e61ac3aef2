/*
 * Converts between JSON objects and InitializationDataDto with Moshi, reading and writing ten
 * named properties through four delegate adapters that are obtained once from the Moshi instance
 * at construction. fromJson gathers each property into a local variable and rejects JSON null for
 * the four required ones. It also records in a bitmask which of the six optional properties
 * appeared. When all six appeared it calls the constructor directly; otherwise it calls the Kotlin
 * defaults constructor through reflection, caching that constructor in a field shared by all
 * calls. toJson writes every property in a fixed order and requires a non-null value.
 */
package com.solvolio.data.webcomponent.homepage.models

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
   * selectName returns the position of a matched name in this list, so this order must stay in
   * step with the when branches in fromJson: 0 is bestLocale and 9 is isCtaLinkExternal.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("bestLocale", "supportedQuickstartCardKinds",
      "supportedExploreCardKinds", "supportedGetStartedCardKinds",
      "canSendAiAssistantMessage", "disableSearchInputAutoFocus", "edition", "ctaLinkText",
      "ctaLinkUrl", "isCtaLinkExternal")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bestLocale")

  /**
   * One list adapter is shared by all three card-kind properties, since they have the same element
   * type.
   */
  private val listOfCardKindAdapter: JsonAdapter<List<CardKind>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CardKind::class.java), emptySet(),
      "supportedQuickstartCardKinds")

  /**
   * The boxed Boolean type lets a JSON null read as null instead of failing; this adapter is
   * shared by the three optional flags.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canSendAiAssistantMessage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "edition")

  @Volatile
  private var constructorRef: Constructor<InitializationDataDto>? = null

  /**
   * Capacity 43 is the exact length: 21 characters of prefix, 21 of the class name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("InitializationDataDto").append(')') }


  public override fun fromJson(reader: JsonReader): InitializationDataDto {
      var bestLocale: String? = null
      var supportedQuickstartCardKinds: List<CardKind>? = null
      var supportedExploreCardKinds: List<CardKind>? = null
      var supportedGetStartedCardKinds: List<CardKind>? = null
      var canSendAiAssistantMessage: Boolean? = null
      var disableSearchInputAutoFocus: Boolean? = null
      var edition: String? = null
      var ctaLinkText: String? = null
      var ctaLinkUrl: String? = null
      var isCtaLinkExternal: Boolean? = null
      // Bit i stands for constructor parameter i. All bits start set, and a bit is cleared when
      // its property is present in the JSON, even with a null value; only bits 4 to 9, the six
      // optional properties, are ever cleared.
      var mask0 = -1

      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            // For a required property, a JSON null fails here at once with unexpectedNull, while
            // an absent key is caught only after the loop.
            bestLocale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bestLocale",
                "bestLocale", reader)
          }

          1 -> {
            supportedQuickstartCardKinds = listOfCardKindAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("supportedQuickstartCardKinds",
                "supportedQuickstartCardKinds", reader)
          }

          2 -> {
            supportedExploreCardKinds = listOfCardKindAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("supportedExploreCardKinds",
                "supportedExploreCardKinds", reader)
          }

          3 -> {
            supportedGetStartedCardKinds = listOfCardKindAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("supportedGetStartedCardKinds",
                "supportedGetStartedCardKinds", reader)
          }

          4 -> {
            canSendAiAssistantMessage = nullableBooleanAdapter.fromJson(reader)
            // 0x10 is bit 4, the fifth parameter; an explicit JSON null still clears it, so the
            // property is passed as null instead of taking its default.
            mask0 = mask0 and 0x10.inv()
          }

          5 -> {
            disableSearchInputAutoFocus = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x20.inv()
          }

          6 -> {
            edition = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x40.inv()
          }

          7 -> {
            ctaLinkText = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x80.inv()
          }

          8 -> {
            ctaLinkUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x100.inv()
          }

          9 -> {
            isCtaLinkExternal = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x200.inv()
          }

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Unrecognised keys and their values are consumed and dropped rather than raising an
            // error.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffc0f has bits 4 to 9 cleared and all others set, so equality means every optional
      // property was present. If edition alone is absent, mask0 is 0xfffffc4f and the reflective
      // branch runs instead.
      if (mask0 == 0xfffffc0f.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return InitializationDataDto(
            bestLocale = bestLocale ?: throw Util.missingProperty("bestLocale", "bestLocale", reader),
            supportedQuickstartCardKinds = supportedQuickstartCardKinds ?: throw
                Util.missingProperty("supportedQuickstartCardKinds",
                "supportedQuickstartCardKinds", reader),
            supportedExploreCardKinds = supportedExploreCardKinds ?: throw
                Util.missingProperty("supportedExploreCardKinds", "supportedExploreCardKinds",
                reader),
            supportedGetStartedCardKinds = supportedGetStartedCardKinds ?: throw
                Util.missingProperty("supportedGetStartedCardKinds",
                "supportedGetStartedCardKinds", reader),
            canSendAiAssistantMessage = canSendAiAssistantMessage,
            disableSearchInputAutoFocus = disableSearchInputAutoFocus,
            edition = edition,
            ctaLinkText = ctaLinkText,
            ctaLinkUrl = ctaLinkUrl,
            isCtaLinkExternal = isCtaLinkExternal
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor when defaults are present
        val localConstructor = this.constructorRef ?:
            InitializationDataDto::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The defaults constructor takes the ten values, then the mask, in which a set bit makes
        // it use that parameter's default, then a null marker argument; the required properties
        // are still checked for absence before the call.
        val localResult = localConstructor.newInstance(
            bestLocale ?: throw Util.missingProperty("bestLocale", "bestLocale", reader),
            supportedQuickstartCardKinds ?: throw
                Util.missingProperty("supportedQuickstartCardKinds",
                "supportedQuickstartCardKinds", reader),
            supportedExploreCardKinds ?: throw
                Util.missingProperty("supportedExploreCardKinds", "supportedExploreCardKinds",
                reader),
            supportedGetStartedCardKinds ?: throw
                Util.missingProperty("supportedGetStartedCardKinds",
                "supportedGetStartedCardKinds", reader),
            canSendAiAssistantMessage,
            disableSearchInputAutoFocus,
            edition,
            ctaLinkText,
            ctaLinkUrl,
            isCtaLinkExternal,
            mask0,
        null)
        return localResult
      }
  }

  /**
   * Throws for a null value, then writes all ten names in the same order as options; a null
   * optional property is emitted or dropped according to the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: InitializationDataDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bestLocale")
    stringAdapter.toJson(writer, value.bestLocale)
    writer.name("supportedQuickstartCardKinds")
    listOfCardKindAdapter.toJson(writer, value.supportedQuickstartCardKinds)
    writer.name("supportedExploreCardKinds")
    listOfCardKindAdapter.toJson(writer, value.supportedExploreCardKinds)
    writer.name("supportedGetStartedCardKinds")
    listOfCardKindAdapter.toJson(writer, value.supportedGetStartedCardKinds)
    writer.name("canSendAiAssistantMessage")
    nullableBooleanAdapter.toJson(writer, value.canSendAiAssistantMessage)
    writer.name("disableSearchInputAutoFocus")
    nullableBooleanAdapter.toJson(writer, value.disableSearchInputAutoFocus)
    writer.name("edition")
    nullableStringAdapter.toJson(writer, value.edition)
    writer.name("ctaLinkText")
    nullableStringAdapter.toJson(writer, value.ctaLinkText)
    writer.name("ctaLinkUrl")
    nullableStringAdapter.toJson(writer, value.ctaLinkUrl)
    writer.name("isCtaLinkExternal")
    nullableBooleanAdapter.toJson(writer, value.isCtaLinkExternal)
    writer.endObject()
  }
}
