/*
 * Converts AddHistoryItemRequestDto to and from JSON with Moshi's streaming reader and writer.
 * fromJson matches keys against options, reads values through the delegate adapters, and tracks in
 * mask0 which defaulted parameters appeared. If all four optional keys appeared, it calls the
 * normal constructor. Otherwise it calls the cached Kotlin synthetic constructor with the mask, so
 * missing fields get their defaults.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AddHistoryItemRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddHistoryItemRequestDto>() {
  /**
   * Each name's position here is the index selectName returns, so branches 0 to 5 depend on this
   * order; unknown keys return -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("panelKind", "parentId", "title",
      "subtitle", "panelSettings", "strategy")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "panelKind")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableAddStrategyAdapter: JsonAdapter<AddStrategy?> =
      moshi.adapter(AddStrategy::class.java, emptySet(), "strategy")

  /**
   * Holds the synthetic constructor after its first reflective lookup; Volatile makes the stored
   * reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<AddHistoryItemRequestDto>? = null

  /**
   * Capacity 46 is the exact length of GeneratedJsonAdapter(AddHistoryItemRequestDto): 21 + 24 + 1
   * characters.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AddHistoryItemRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): AddHistoryItemRequestDto {
    var panelKind: String? = null
    var parentId: String? = null
    var title: String? = null
    var subtitle: String? = null
    var panelSettings: String? = null
    var strategy: AddStrategy? = null
    // Each set bit marks a constructor parameter whose default should apply. Starting at -1 sets
    // every bit, and bits 2 to 5 are cleared as title, subtitle, panelSettings and strategy are
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required field fails here with unexpectedNull, while an
        // absent key is caught after the loop by missingProperty.
        0 -> panelKind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("panelKind",
            "panelKind", reader)
        1 -> parentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentId",
            "parentId", reader)
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          // 0xfffffffb clears bit 2, title's parameter index, even when the JSON value was null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          panelSettings = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          strategy = nullableAddStrategyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc3 is -1 with bits 2 to 5 cleared, reached only when all four optional keys
    // appeared.
    if (mask0 == 0xffffffc3.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      return AddHistoryItemRequestDto(
        panelKind = panelKind ?: throw Util.missingProperty("panelKind", "panelKind", reader),
        parentId = parentId ?: throw Util.missingProperty("parentId", "parentId", reader),
        title = title,
        subtitle = subtitle,
        panelSettings = panelSettings,
        strategy = strategy
      )
    }

    // We use a cache to avoid calling Class#getDeclaredConstructor(...) multiple times.
    val localConstructor: Constructor<AddHistoryItemRequestDto> = this.constructorRef ?:
        AddHistoryItemRequestDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        AddStrategy::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // Bits still set make the synthetic constructor use defaults: with only title absent, mask0 is
    // 0xffffffc7 and title becomes null.
    return localConstructor.newInstance(
        panelKind ?: throw Util.missingProperty("panelKind", "panelKind", reader),
        parentId ?: throw Util.missingProperty("parentId", "parentId", reader),
        title,
        subtitle,
        panelSettings,
        strategy,
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  /**
   * A null value is rejected instead of being written as JSON null; callers needing null wrap the
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: AddHistoryItemRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("panelKind")
    stringAdapter.toJson(writer, value.panelKind)
    writer.name("parentId")
    stringAdapter.toJson(writer, value.parentId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("panelSettings")
    nullableStringAdapter.toJson(writer, value.panelSettings)
    writer.name("strategy")
    nullableAddStrategyAdapter.toJson(writer, value.strategy)
    writer.endObject()
  }
}
