/*
 * Converts InitializationDataDto to and from a JSON object with eight keys, using one Moshi
 * adapter per value type fetched once at construction. fromJson reads keys in any order into local
 * nullable variables, rejects explicit nulls for non-nullable properties, and builds the object
 * only after the object is closed. A bit mask records whether accessibilityLabel was seen: if it
 * was, the normal constructor runs; if not, the synthetic defaults constructor is looked up by
 * reflection, cached in constructorRef and called so the declared default applies. toJson writes
 * every property back under the same keys.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class InitializationDataDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InitializationDataDto>() {
  /**
   * Position in this list is the index selectName returns, so the order must match the when
   * branches in fromJson, from 0 for applicationFamily through 7 for accessibilityLabel.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("applicationFamily",
      "bestFormattingLocales", "bestLocale", "host", "isOffline", "themeName", "contentZoom",
      "accessibilityLabel")

  /**
   * Shared by all four non-null String properties; the trailing name only labels the adapter in
   * error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "applicationFamily")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "bestFormattingLocales")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "isOffline")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(),
      "contentZoom")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "accessibilityLabel")

  @Volatile
  private var constructorRef: Constructor<InitializationDataDto>? = null

  /**
   * Capacity 43 is the exact length of the result: 21 characters for the prefix, 21 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("InitializationDataDto").append(')') }

  override fun fromJson(reader: JsonReader): InitializationDataDto {
    var applicationFamily: String? = null
    var bestFormattingLocales: List<String>? = null
    var bestLocale: String? = null
    var host: String? = null
    var isOffline: Boolean? = null
    var themeName: String? = null
    var contentZoom: Double? = null
    var accessibilityLabel: String? = null
    // Bit i set means parameter i was absent and should take its default; starting at -1 marks
    // every bit as absent, and only bit 7, for accessibilityLabel, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their whole value, so extra fields in the JSON
          // do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a non-nullable property fails here at once, while a key that never
        // appears is caught only after endObject; a repeated key overwrites the earlier value.
        0 -> applicationFamily = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applicationFamily", "applicationFamily", reader)
        1 -> {
          bestFormattingLocales = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bestFormattingLocales", "bestFormattingLocales", reader)
        }
        2 -> bestLocale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bestLocale", "bestLocale", reader)
        3 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host", reader)
        4 -> {
          isOffline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOffline", "isOffline", reader)
        }
        5 -> themeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("themeName", "themeName", reader)
        6 -> {
          contentZoom = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentZoom", "contentZoom", reader)
        }
        7 -> {
          accessibilityLabel = nullableStringAdapter.fromJson(reader)
          // Clears bit 7 even when the value read is null, so an explicit null counts as provided
          // and replaces the default.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // Example: a payload without accessibilityLabel leaves mask0 at -1, which differs from
    // 0xffffff7f, so the reflective branch runs; with the key present, even as null, the direct
    // constructor is used.
    if (mask0 == 0xffffff7f.toInt()) {
      // All parameters with defaults are provided explicitly
      return InitializationDataDto(
          applicationFamily = applicationFamily ?: throw Util.missingProperty("applicationFamily",
              "applicationFamily", reader),
          bestFormattingLocales = bestFormattingLocales ?: throw Util.missingProperty("bestFormattingLocales", "bestFormattingLocales", reader),
          bestLocale = bestLocale ?: throw Util.missingProperty("bestLocale", "bestLocale", reader),
          host = host ?: throw Util.missingProperty("host", "host", reader),
          isOffline = isOffline ?: throw Util.missingProperty("isOffline", "isOffline", reader),
          themeName = themeName ?: throw Util.missingProperty("themeName", "themeName", reader),
          contentZoom = contentZoom ?: throw Util.missingProperty("contentZoom", "contentZoom", reader),
          accessibilityLabel = accessibilityLabel
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which applies default parameter
      // handling
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // Signature is the eight properties, with Boolean and Double as primitives, followed by
        // the int mask and the marker type that the synthetic constructor takes.
        localConstructor = InitializationDataDto::class.java.getDeclaredConstructor(String::class.java, List::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Double::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
        // Required properties are still checked first; the mask tells the constructor to replace
        // accessibilityLabel with its default, and the final null fills the marker slot.
        return localConstructor.newInstance(applicationFamily ?: throw Util.missingProperty("applicationFamily", "applicationFamily", reader),
        bestFormattingLocales ?: throw Util.missingProperty("bestFormattingLocales", "bestFormattingLocales", reader),
        bestLocale ?: throw Util.missingProperty("bestLocale", "bestLocale", reader), host ?:
        throw Util.missingProperty("host", "host", reader),
        isOffline ?:
        throw Util.missingProperty("isOffline",
        "isOffline", reader),
        themeName ?:
        throw Util.missingProperty("themeName", "themeName", reader),
        contentZoom ?:
        throw Util.missingProperty("contentZoom", "contentZoom", reader),
        accessibilityLabel,
        mask0,
        null
        )
      }
    }

    override fun toJson(writer: JsonWriter, value_: InitializationDataDto?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Writes all eight keys in the same order as options, handing each value to the adapter
      // chosen for its type.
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
      writer.name("themeName")
      stringAdapter.toJson(writer, value_.themeName)
      writer.name("contentZoom")
      doubleAdapter.toJson(writer, value_.contentZoom)
      writer.name("accessibilityLabel")
      nullableStringAdapter.toJson(writer, value_.accessibilityLabel)
      writer.endObject()
    }
  }
