/*
 * Converts NavigatePanelHistoryResponseDto to and from a JSON object with the keys
 * navigatedHistoryItem, hasBackHistory and hasForwardHistory, using Moshi. The adapters for the
 * nested item and for the booleans are looked up once, in the constructor. fromJson collects each
 * value into a local variable and notes in a bit mask whether the item key was seen. That mask
 * decides between a direct constructor call and a reflective call that lets the class supply the
 * item's default.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NavigatePanelHistoryResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NavigatePanelHistoryResponseDto>() {
  /**
   * The order of these names gives the indices that selectName returns: 0 is navigatedHistoryItem,
   * 1 is hasBackHistory and 2 is hasForwardHistory.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("navigatedHistoryItem",
      "hasBackHistory", "hasForwardHistory")

  private val nullableHistoryItemDtoAdapter: JsonAdapter<HistoryItemDto?> =
      moshi.adapter(HistoryItemDto::class.java, emptySet(), "navigatedHistoryItem")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasBackHistory")

  /**
   * Caches the defaults constructor after the first lookup. Two first calls at the same time may
   * each look it up, and each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<NavigatePanelHistoryResponseDto>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("NavigatePanelHistoryResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): NavigatePanelHistoryResponseDto {
    var navigatedHistoryItem: HistoryItemDto? = null
    var hasBackHistory: Boolean? = null
    var hasForwardHistory: Boolean? = null
    // All bits start set, meaning every parameter uses its default. Reading navigatedHistoryItem
    // clears bit 0. With that key present the mask is 0xfffffffe; with it absent the mask stays
    // -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          navigatedHistoryItem = nullableHistoryItemDtoAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is passed
          // through as null and not replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          hasBackHistory = booleanAdapter.fromJson(reader)
          // An explicit JSON null fails here at once. A key that is missing only fails after the
          // loop, through missingProperty.
          if (hasBackHistory == null) {
              throw Util.unexpectedNull("hasBackHistory", "hasBackHistory", reader)
          }
        }
        2 -> {
          hasForwardHistory = booleanAdapter.fromJson(reader)
          if (hasForwardHistory == null) {
              throw Util.unexpectedNull("hasForwardHistory", "hasForwardHistory", reader)
          }
        }
      }
    }
    reader.endObject()
    // Bit 0 is the only bit this method clears, so this test only checks whether
    // navigatedHistoryItem appeared.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with reflection-compatible constructor ordering were present,
      // invoke the constructor without reflection
      return NavigatePanelHistoryResponseDto(
        navigatedHistoryItem,
        hasBackHistory ?: throw Util.missingProperty("hasBackHistory", "hasBackHistory", reader),
        hasForwardHistory ?: throw Util.missingProperty("hasForwardHistory", "hasForwardHistory",
            reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The last two parameter types are the mask Int and the marker type that Kotlin's defaults
        // constructor takes after the real parameters.
        localConstructor = NavigatePanelHistoryResponseDto::class.java.getDeclaredConstructor(
            HistoryItemDto::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      }
      // The two booleans are still required on this path. The constructor applies the default for
      // each parameter whose mask bit is still set.
      return localConstructor.newInstance(
        navigatedHistoryItem,
        hasBackHistory ?: throw Util.missingProperty("hasBackHistory", "hasBackHistory", reader),
        hasForwardHistory ?: throw Util.missingProperty("hasForwardHistory", "hasForwardHistory",
            reader),
        mask0,
        /* DefaultConstructorMarker */null
      )
    }
  }

  /**
   * Always writes all three keys in this fixed order.
   */
  override fun toJson(writer: JsonWriter, value_: NavigatePanelHistoryResponseDto?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("navigatedHistoryItem")
    nullableHistoryItemDtoAdapter.toJson(writer, value_.navigatedHistoryItem)
    writer.name("hasBackHistory")
    booleanAdapter.toJson(writer, value_.hasBackHistory)
    writer.name("hasForwardHistory")
    booleanAdapter.toJson(writer, value_.hasForwardHistory)
    writer.endObject()
  }
}
